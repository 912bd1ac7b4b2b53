/*
 * Drives MainActivity's launch and buttons under Robolectric, checking titles, the rating prompt,
 * the intents it starts and the flags it writes to the commentSp preferences. Each test launches a
 * fresh activity. The helpers read the same preferences the activity writes and click a button of
 * the latest AlertDialog, then drain the main looper so the click's effects show. Whether the
 * prompt appears depends on HAS_RATE. Confirming first tries the Play Store app and then falls
 * back to any handler of the market link.
 */
package com.dorvivio.android.font.dev.handwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.dorvivio.android.font.dev.hksv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This is the market link the rating prompt must open, naming this app's package.
	 */
	private static final String OWN_PAGE = "market://details?id=com.dorvivio.android.font.dev.hksv";

	private final Application app = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, and the name must match the file the activity keeps its rating
		// flags in.
		return app.getSharedPreferences("commentSp", 0);
	}

	private MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The dialog is returned so callers can check that the click dismissed it.
	 */
	private AlertDialog clickInLatestDialog(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		// Idling runs the work the click queued, such as dismissing the dialog, before callers
		// check intents or preferences.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void launchShowsTitleAndRatingPromptThatConfirmOpensOwnStorePage() {
		MainActivity activity = launch();
		assertEquals("手写字体", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("评分 手写字体", shadowOf(dialog).getTitle().toString());
		// Because the dialog is not cancelable, back or outside taps cannot dismiss it without a
		// choice.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(app.getString(R.string.rate_dialog), ((TextView) shadowOf(dialog).getView()).getText().toString());
		assertEquals(app.getString(R.string.rate_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OWN_PAGE, started.getDataString());
		assertEquals("com.android.vending", started.getPackage());
		assertTrue(prefs().getBoolean("HAS_RATE", false));
	}

	@Test
	public void noPromptOnceRated() {
		// commit writes synchronously, so the flag is in place before launch reads it.
		prefs().edit().putBoolean("HAS_RATE", true).commit();
		launch();
		// Robolectric resets its latest dialog between tests, so null proves that no AlertDialog
		// was built at this launch.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cancelSetsLaterOnly() {
		launch();
		assertFalse(clickInLatestDialog(DialogInterface.BUTTON_NEGATIVE).isShowing());
		// Declining records LATER but must not count as rated.
		assertTrue(prefs().getBoolean("LATER", false));
		assertFalse(prefs().getBoolean("HAS_RATE", false));
	}

	@Test
	public void confirmFallsBackToAnyStoreAndKeepsPromptWhenNoneOpens() {
		// With activity checking on, startActivity throws for intents that nothing resolves. With
		// no store installed, nothing starts and the app stays unrated.
		shadowOf(app).checkActivities(true);
		launch();
		clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(prefs().getBoolean("HAS_RATE", false));

		// This fake store handles market links in the default category, which startActivity adds
		// to implicit intents.
		ComponentName store = new ComponentName("org.example.store", "org.example.store.Details");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
		// HAS_RATE is still false after the failed attempt, so this second launch prompts again.
		launch();
		clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OWN_PAGE, started.getDataString());
		// No package means the fallback intent reached the fake store through its filter, not the
		// Play Store.
		assertNull(started.getPackage());
		assertTrue(prefs().getBoolean("HAS_RATE", false));
	}

	@Test
	public void bestFontsOpensRecommendedAppPage() {
		// The link is pinned to the Play Store the same way as the rating link, but it opens
		// another package's page.
		launch().findViewById(R.id.bestFonts).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=com.xinmei365.font", started.getDataString());
		assertEquals("com.android.vending", started.getPackage());
	}

	@Test
	public void settingsOpensDisplaySettingsAndFinishes() {
		MainActivity activity = launch();
		activity.findViewById(R.id.settings).performClick();
		assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertEquals(app.getString(R.string.toast_str), ShadowToast.getTextOfLatestToast());
		// Besides opening display settings and toasting, the button finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpShowsDialogThatCloses() {
		launch().findViewById(R.id.help).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("手写字体 帮助", shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.help_text), ((TextView) shadowOf(dialog).getView()).getText().toString());
		// The help dialog's positive button dismisses it.
		assertFalse(clickInLatestDialog(DialogInterface.BUTTON_POSITIVE).isShowing());
	}
}
