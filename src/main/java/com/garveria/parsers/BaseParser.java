/*
 * Turns an XML answer into a list of entries: parse walks every event of the stream and, at each
 * start tag named entryTag, calls the subclass's readEntry, which must consume that element
 * through its own end tag. Subclasses read text leaves with readStringFromTag and pass over
 * unknown children with skip. Because every child is consumed whole, the first end tag a subclass
 * loop meets is the entry's own. The tag defaults to "entry", and subclasses can pass another name
 * through the protected constructor.
 */
package com.garveria.parsers;

import android.util.Xml;

import com.garveria.parsers.container.BaseEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Hands each entry element of an XML answer to readEntry, in document order, and collects what it
 * returns.
 */
public abstract class BaseParser {
	// Namespaces are not used
	protected static final String ns = null;

	private final String entryTag;

	public BaseParser() {
		this("entry");
	}

	protected BaseParser(String entryTag) {
		this.entryTag = entryTag;
	}

	/**
	 * Reads one entry element, from its start tag through its end tag.
	 */
	protected abstract BaseEntry readEntry(XmlPullParser parser) throws XmlPullParserException, IOException;

	/**
	 * Returns the entries of the document, whose type is the one readEntry makes. The stream is
	 * closed on every path.
	 */
	@SuppressWarnings("rawtypes")
	public List parse(InputStream in) throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// A null encoding lets the parser detect the encoding from the stream itself.
			parser.setInput(in, null);
			List<BaseEntry> entries = new ArrayList<BaseEntry>();
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				// Entries are matched only by name and at any depth, so a wrapping root such as
				// locations is passed over.
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(entryTag)) {
					entries.add(readEntry(parser));
				}
			}
			return entries;
		} finally {
			// The stream is closed here even when parsing throws, so callers hand it over and
			// never close it themselves.
			in.close();
		}
	}

	/**
	 * Returns the text of the element, or null when it is empty.
	 */
	protected String readStringFromTag(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
		// With ns null, require checks only the event type and name, and it throws
		// XmlPullParserException when the parser is not on this start tag.
		parser.require(XmlPullParser.START_TAG, ns, tag);
		String result = null;
		// An empty element such as <phone/> yields END_TAG here, so result stays null. An element
		// holding child elements instead of text makes nextTag or the second require throw.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		parser.require(XmlPullParser.END_TAG, ns, tag);
		return result;
	}

	/**
	 * Skips the element at the parser, with all that it holds.
	 */
	protected void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// This counts open elements. For example, for <a><b/></a> starting on a, b's start gives
		// 2, its end gives 1 and a's end gives 0, which leaves the parser on a's end tag as the
		// callers' loops expect.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}
}
