/*
 * Reads the type, name and color texts of each rink type entry into a RinkTypeEntry, skipping any
 * other child.
 */
package com.garveria.parsers;

import com.garveria.parsers.container.BaseEntry;
import com.garveria.parsers.container.RinkTypeEntry;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds one RinkTypeEntry from an entry element of the rink types answer.
 */
public class RinkTypesParser extends BaseParser {

	@Override
	protected BaseEntry readEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
		String type = null;
		String name = null;
		String color = null;

		// Each child is consumed through its end tag, so the first END_TAG met here is the entry's
		// own, and text between children is passed over by the continue. A missing child leaves
		// its field null, and a repeated one keeps the last value.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String tag = parser.getName();
			if (tag.equals("type")) {
				type = readStringFromTag(parser, "type");
			} else if (tag.equals("name")) {
				name = readStringFromTag(parser, "name");
			} else if (tag.equals("color")) {
				color = readStringFromTag(parser, "color");
			} else {
				skip(parser);
			}
		}
		return new RinkTypeEntry(type, name, color);
	}
}
