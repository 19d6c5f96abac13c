/*
 * Exercises MainActivity's home screen under Robolectric: the note list, search, the grid toggle,
 * the drawer, the floating action button, back handling, billing-dependent drawer entries and
 * consent. Tests seed notes and launch the activity through helpers imported from MainScreen. They
 * then either wait until the listed titles match or read the next started intent. click() pairs
 * every tap with settle(), so posted work has run before the next assertion. Several tests also
 * build the started activity, such as the editor or the exit dialog, and feed its result back to
 * MainActivity to check how it reacts.
 */
package notes.notebook.todolist.notepad.checklist.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static notes.notebook.todolist.notepad.checklist.ui.main.MainScreen.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.calldorado.ui.settings.SettingsActivity;

import java.util.Arrays;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.R;
import notes.notebook.todolist.notepad.checklist.ads.ConsentHelper;
import notes.notebook.todolist.notepad.checklist.ads.PaymentWallActivity;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.data.db.entities.ChecklistItem;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteEntity;
import notes.notebook.todolist.notepad.checklist.data.db.entities.NoteType;
import notes.notebook.todolist.notepad.checklist.ui.editor.NoteEditorActivity;
import notes.notebook.todolist.notepad.checklist.ui.language.LanguageSelectorActivity;
import notes.notebook.todolist.notepad.checklist.ui.pin.PinSettingsActivity;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;
import notes.notebook.todolist.notepad.checklist.util.helpers.ContactHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Title of a note that a fresh start lists without any insert, so expected counts include it.
     */
    private static final String SAMPLE = "Welcome to your notes";

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling after each tap lets listeners' posted work and any started intent be in place
        // before the caller asserts.
        settle();
    }

    private static String toolbarTitle(MainActivity activity) {
        // The title TextView is looked up inside the toolbar view.
        return ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theListShowsPinnedNotesFirstNoBlankNoteAndTheEmptyViewWhenNothingIsLeft() {
        insert(new NoteEntity(0, "some text", "Plain"));
        NoteEntity pinned = new NoteEntity(0, "", "Pinned");
        pinned.isPinned = true;
        insert(pinned);
        // A note built with only an id is blank and must not be listed.
        insert(new NoteEntity(0));
        MainActivity activity = start().get();

        // The pinned note comes first even though it was inserted after the plain one.
        assertEquals("Pinned", titles(activity).get(0));
        // Three titles: the pinned note, the plain note and the sample, with the blank note left
        // out.
        assertEquals(3, titles(activity).size());
        assertTrue(titles(activity).containsAll(Arrays.asList("Plain", SAMPLE)));

        db(() -> dao().deleteAllFuture());
        waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // Once every note is deleted the empty view shows, and the list is INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, list(activity).getVisibility());
    }

    @Test
    public void searchMatchesTitleTextAndChecklistItemsAndBackClearsIt() {
        NoteEntity groceries = new NoteEntity(0, "", "Groceries");
        groceries.checkListItems.add(new ChecklistItem("oat butter", false));
        insert(groceries);
        insert(new NoteEntity(0, "call mum", "Phone"));
        MainActivity activity = start().get();

        click(activity, R.id.search);
        EditText field = activity.findViewById(R.id.searchEditText);
        // The spaces and case differ from the stored text, so matching is trimmed and
        // case-insensitive: " butter " hits the checklist item "oat butter", and "MUM" hits the
        // text "call mum".
        field.setText(" butter ");
        waitUntil(() -> titles(activity).equals(Arrays.asList("Groceries")));
        field.setText("MUM");
        waitUntil(() -> titles(activity).equals(Arrays.asList("Phone")));

        // With search open, back closes the search instead of finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // All 3 notes return: the two inserted plus the sample.
        waitUntil(() -> titles(activity).size() == 3);
        assertEquals(View.GONE, field.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theGridListToggleIsKeptAcrossStarts() {
        ActivityController<MainActivity> first = start();
        StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) list(first.get()).getLayoutManager();
        // Span count 2 is the grid; the toggle makes it 1, and a new start after destroy keeps 1.
        assertEquals(2, grid.getSpanCount());
        click(first.get(), R.id.view_type);
        assertEquals(1, grid.getSpanCount());
        first.pause().stop().destroy();

        MainActivity second = start().get();
        assertEquals(1, ((StaggeredGridLayoutManager) list(second).getLayoutManager()).getSpanCount());
    }

    @Test
    public void theDrawerSwitchesBetweenArchivedAndAllNotes() {
        NoteEntity old = new NoteEntity(0, "", "Old");
        old.archived = true;
        insert(old);
        MainActivity activity = start().get();
        // The archived note is left out of the default list.
        assertEquals(Arrays.asList(SAMPLE), titles(activity));

        click(activity, R.id.navigation);
        click(activity, R.id.archived);
        waitUntil(() -> titles(activity).equals(Arrays.asList("Old")));
        // The toolbar title follows the section: the archive title here, the app name after going
        // back to all notes.
        assertEquals(activity.getString(R.string.archive_title), toolbarTitle(activity));

        click(activity, R.id.allNotes);
        waitUntil(() -> titles(activity).equals(Arrays.asList(SAMPLE)));
        assertEquals(activity.getString(R.string.app_name), toolbarTitle(activity));
    }

    private static Intent newNoteFromFab(MainActivity activity, int button) {
        // Opens the FAB menu, picks the note type and requires the next started screen to be the
        // editor.
        click(activity, R.id.fab);
        click(activity, button);
        Intent intent = nextStarted();
        assertEquals(NoteEditorActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theFabOpensTheEditorOnANewTextNoteAndThePaywallOnceFourNotesExist() {
        MainActivity activity = start().get();
        Intent intent = newNoteFromFab(activity, R.id.button_text);
        assertEquals(NoteType.TEXT, intent.getSerializableExtra("EXTRA_NOTE_TYPE"));
        // Picking a type hides the FAB menu's background.
        assertEquals(View.GONE, activity.findViewById(R.id.fab_background).getVisibility());

        // The editor stores the new note at once; with the sample note that makes two.
        Robolectric.buildActivity(NoteEditorActivity.class, intent).setup();
        waitUntil(() -> db(() -> dao().getAllNotesSync()).size() == 2);

        // With the editor's note these make four notes.
        insert(new NoteEntity(0, "", "Three"));
        insert(new NoteEntity(0, "", "Four"));
        settle();
        // Returning from the editor with four notes opens the paywall.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        Intent paywall = nextStarted();
        assertEquals(PaymentWallActivity.class.getName(), paywall.getComponent().getClassName());
        // Because getBooleanExtra defaults to true, this assertion fails unless the countdown
        // extra is present and false.
        assertFalse(paywall.getBooleanExtra("SHOW_COUNTDOWN_KEY", true));

        // Only once.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        // The second editor result, with the same four notes, starts nothing.
        assertNull(nextStarted());
    }

    private static boolean showsA(View view, Class<?> type) {
        // isShown also needs every ancestor to be visible, so a hidden view ends the search of its
        // whole subtree.
        if (!view.isShown()) return false;
        if (type.isInstance(view)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsA(((ViewGroup) view).getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    @Test
    public void theFabOpensTheEditorOnANewChecklistNoteWithOneRow() {
        Intent intent = newNoteFromFab(start().get(), R.id.button_checklist);
        assertEquals(NoteType.CHECKLIST, intent.getSerializableExtra("EXTRA_NOTE_TYPE"));
        NoteEditorActivity editor = Robolectric.buildActivity(NoteEditorActivity.class, intent).setup().get();
        // The new checklist's single row counts as found once any visible CheckBox appears under
        // contentList.
        waitUntil(() -> showsA(editor.findViewById(R.id.contentList), CheckBox.class));
    }

    @Test
    public void theFabOpensTheEditorOnANewAudioNoteWithTheRecorder() {
        // RECORD_AUDIO is granted up front, so the editor reaches its recording view in this test.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = newNoteFromFab(start().get(), R.id.button_audio);
        assertEquals(NoteType.AUDIO, intent.getSerializableExtra("EXTRA_NOTE_TYPE"));
        NoteEditorActivity editor = Robolectric.buildActivity(NoteEditorActivity.class, intent).setup().get();
        waitUntil(() -> editor.findViewById(R.id.recording).isShown());
    }

    @Test
    public void blankNotesAreDeletedWhenTheMainScreenResumes() {
        // insert returns the new note's id; the blank note should be removed on resume, while a
        // note with only a title stays.
        int blank = insert(new NoteEntity(0));
        int kept = insert(new NoteEntity(0, "", "Kept"));
        start();
        waitUntil(() -> note(blank) == null);
        assertEquals("Kept", note(kept).title);
    }

    @Test
    public void backLeavesTheAppDirectlyOrThroughTheExitDialog() {
        MainActivity activity = start().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Without the exit preference set, back finishes at once.
        assertTrue(activity.isFinishing());

        // Writing 1 under this key in the main_app_data preferences sends back through the exit
        // dialog instead.
        App.getInstance().getSharedPreferences("main_app_data", Context.MODE_PRIVATE)
                .edit().putInt("show_exit_appvestor_ad", 1).apply();
        MainActivity second = start().get();
        second.getOnBackPressedDispatcher().onBackPressed();
        settle();
        Intent intent = nextStarted();
        assertEquals(ExitDialogActivity.class.getName(), intent.getComponent().getClassName());
        ExitDialogActivity dialog = Robolectric.buildActivity(ExitDialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.ok_button).performClick();
        // The dialog's OK sets its result code; handing that code to MainActivity makes it finish.
        shadowOf(second).receiveResult(intent, shadowOf(dialog).getResultCode(), null);
        assertTrue(second.isFinishing());
    }

    private static Intent drawerEntry(MainActivity activity, int id) {
        click(activity, id);
        // Returns the intent the tap queued, or null if it started nothing.
        return nextStarted();
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity activity = start().get();
        assertEquals(SettingsActivity.class.getName(), drawerEntry(activity, R.id.settings).getComponent().getClassName());
        assertEquals(PinSettingsActivity.class.getName(), drawerEntry(activity, R.id.pinProtection).getComponent().getClassName());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.removeAds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unsubscribe).getVisibility());
        Intent paywall = drawerEntry(activity, R.id.removeAds);
        assertEquals(PaymentWallActivity.class.getName(), paywall.getComponent().getClassName());
        // The paywall opened from the drawer also has its countdown turned off.
        assertFalse(paywall.getBooleanExtra("SHOW_COUNTDOWN_KEY", true));

        // The contact entry starts an intent that carries the mail intent in EXTRA_INTENT: SENDTO
        // to mailto:, addressed to the contact email.
        Intent mail = ((Intent) drawerEntry(activity, R.id.contact).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(ContactHelper.EMAIL_CONTACT, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(activity, R.id.rateUs);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(activity.getString(com.zaldaro.materialrating.R.string.dialog_five_star_title),
                ((TextView) rate.findViewById(com.zaldaro.materialrating.R.id.tv_title)).getText().toString());
        ((RatingBar) rate.findViewById(com.zaldaro.materialrating.R.id.bt_ratingBar)).setRating(5);
        rate.findViewById(com.zaldaro.materialrating.R.id.bt_ratingSend).performClick();
        // A five-star rating sent from the dialog opens the store listing, a market URI for this
        // package.
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void aLanguageChosenFromTheDrawerIsAppliedToTheHomeScreen() {
        ActivityController<MainActivity> controller = start();
        Intent intent = drawerEntry(controller.get(), R.id.changeLanguage);
        assertEquals(LanguageSelectorActivity.class.getName(), intent.getComponent().getClassName());
        // The default of false makes this fail unless the drawer sets the flag to true.
        assertTrue(intent.getBooleanExtra("FROM_SIDE_MENU_KEY", false));

        shadowOf(controller.get()).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putExtra("result_language", "de"));
        settle();
        assertEquals("de", MainAppData.getInstance(App.getInstance()).getLocale());
        // After the locale change controller.get() gives the recreated instance, whose sort label
        // now comes from the German resources.
        MainActivity recreated = controller.get();
        TextView sort = recreated.findViewById(R.id.dropdownSort).findViewById(R.id.label);
        assertEquals("Neueste", sort.getText().toString());
    }

    @Test
    public void subscribersGetUnsubscribeInsteadOfRemoveAds() throws Exception {
        BillingClient.ownedPurchases.add(new Purchase("{\"purchaseState\":1}", ""));
        // A connection left by an earlier test would skip the purchase query.
        SubscriptionBillingManager.getInstance(App.getInstance()).cleanup();
        // The finally clears the fake purchases even if an assertion fails, so later tests do not
        // start as subscribers.
        try {
            ActivityController<MainActivity> controller = start();
            MainActivity activity = controller.get();
            assertEquals(View.GONE, activity.findViewById(R.id.removeAds).getVisibility());
            // Subscribers also lose the premium bar.
            assertEquals(View.GONE, activity.findViewById(R.id.premium_bar).getVisibility());
            Intent manage = drawerEntry(activity, R.id.unsubscribe);
            assertEquals(Intent.ACTION_VIEW, manage.getAction());
            // The unsubscribe entry opens the store's subscription management page with
            // ACTION_VIEW.
            assertEquals("https://play.google.com/store/account/subscriptions", manage.getDataString());
            controller.pause().stop().destroy();
        } finally {
            BillingClient.ownedPurchases.clear();
        }
        // The next start finds no purchase and offers Remove ads again.
        ActivityController<MainActivity> controller = start();
        // Clearing the purchases alone is enough here: this start shows Remove ads again.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.removeAds).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void revokeConsentIsOfferedOnlyWhenConsentSaysItIsRequired() {
        MainActivity activity = start().get();
        View revoke = activity.findViewById(R.id.revokeConsent);
        // Revoke consent starts hidden.
        assertEquals(View.GONE, revoke.getVisibility());

        // This local broadcast reports that privacy options are required; the activity then shows
        // the revoke entry.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ConsentHelper.PRIVACY_OPTIONS_REQUIREMENT_STATUS)
                .putExtra(ConsentHelper.PRIVACY_OPTIONS_REQUIRED, true));
        settle();
        assertEquals(View.VISIBLE, revoke.getVisibility());
        click(activity, R.id.revokeConsent);
        // Tapping revoke does not finish the activity.
        assertFalse(activity.isFinishing());
    }
}
