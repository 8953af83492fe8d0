/*
 * Checks LocationPhotoActivity, Coupons and PartyPackageActivity for rinks 290 and 291, opened
 * through StubApi.rinkIntent. Once the open helper's wait is over, each test checks the rink color
 * and the "city,state" line. It then looks at captions, tapped images and the links inside party
 * package descriptions.
 */
package com.garveria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk8.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The photos, coupons and party packages screens that the detail screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RinkPagesTest {

	@Before
	public void setUp() throws Exception {
		StubApi.setUp();
	}

	/** Opens the screen and waits until its list holds count views and their images are loaded. */
	private static <T extends Activity> T open(Class<T> screen, String id, String area, int list, int count) throws Exception {
		T activity = Robolectric.buildActivity(screen, StubApi.rinkIntent(id)).setup().get();
		ViewGroup group = activity.findViewById(list);
		// An ImageView without a drawable keeps the wait going even when the count already
		// matches.
		StubApi.waitUntil(() -> {
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof ImageView && ((ImageView) group.getChildAt(i)).getDrawable() == null) {
					return false;
				}
			}
			return group.getChildCount() == count;
		});
		TextView name = activity.findViewById(R.id.tv_business_name);
		assertEquals(Color.parseColor("#FF8800"), name.getCurrentTextColor());
		// The area is city and state joined by a comma with no space, for example Vero Beach,FL.
		assertEquals(area, StubApi.text(activity, R.id.txt_address2));
		return activity;
	}

	private static String tapped(Activity activity, ViewGroup group, int child) {
		group.getChildAt(child).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		// Tapping an image must open its url with ACTION_VIEW, and the helper returns that url.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	@Test
	public void photosShowEachImageWithItsCaption() throws Exception {
		LocationPhotoActivity activity = open(LocationPhotoActivity.class, "290", "Vero Beach,FL", R.id.ads_list, 4);
		ViewGroup photos = activity.findViewById(R.id.ads_list);
		assertEquals("Vero Skate Center", StubApi.text(activity, R.id.tv_business_name));
		// Captions sit at odd positions after their images, so four children are two photos.
		assertEquals("Main floor", ((TextView) photos.getChildAt(1)).getText().toString());
		assertEquals("Snack bar", ((TextView) photos.getChildAt(3)).getText().toString());
		// Child 2 is the second photo's image.
		assertEquals("http://www.rinkfinder.example/images/photo.png", tapped(activity, photos, 2));
	}

	@Test
	public void couponsShowEachImage() throws Exception {
		Coupons activity = open(Coupons.class, "290", "Vero Beach,FL", R.id.ads_list, 2);
		assertEquals("Vero Skate Center", StubApi.text(activity, R.id.tv_business_name));
		assertEquals("http://www.rinkfinder.example/images/coupon.png",
				tapped(activity, activity.findViewById(R.id.ads_list), 1));
	}

	private static String[] links(ViewGroup packages, int description) {
		// The cast fails when the text is not Spanned, and each URLSpan's url is collected as
		// getSpans returns them.
		Spanned text = (Spanned) ((TextView) packages.getChildAt(description)).getText();
		URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
		String[] urls = new String[spans.length];
		for (int i = 0; i < spans.length; i++) {
			urls[i] = spans[i].getURL();
		}
		return urls;
	}

	@Test
	public void partyPackagesLinkWebAddressAndPhone() throws Exception {
		// Six children are two packages, each with a title, a price and a description.
		PartyPackageActivity activity = open(PartyPackageActivity.class, "290", "Vero Beach,FL", R.id.ll1, 6);
		ImageView logo = activity.findViewById(R.id.imageView1);
		StubApi.waitUntil(() -> logo.getDrawable() != null);
		// The name view shows the page title instead of the business name.
		assertEquals("Party Packages", StubApi.text(activity, R.id.tv_business_name));
		ViewGroup packages = activity.findViewById(R.id.ll1);
		assertEquals("Birthday Bash", ((TextView) packages.getChildAt(0)).getText().toString());
		assertEquals("Price:$150.00", ((TextView) packages.getChildAt(1)).getText().toString());
		// Both a phone number and a web address, then a web address only
		assertEquals("[tel:772-555-0142, http://www.verosk8.us]", java.util.Arrays.toString(links(packages, 2)));
		assertEquals("[http://www.verosk8.us]", java.util.Arrays.toString(links(packages, 5)));

		activity.findViewById(R.id.button_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void partyPackagesLinkPhoneOnlyOrNothing() throws Exception {
		ViewGroup packages = open(PartyPackageActivity.class, "291", "Palm Bay,FL", R.id.ll1, 6).findViewById(R.id.ll1);
		assertEquals("[tel:321-555-0199]", java.util.Arrays.toString(links(packages, 2)));
		// The second package's price text is empty, and its description shows its text as served.
		assertEquals("", ((TextView) packages.getChildAt(4)).getText().toString());
		assertEquals("Skate rental included.", ((TextView) packages.getChildAt(5)).getText().toString());
	}
}
