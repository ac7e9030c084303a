/*
 * Exercises a delivery's timeline against the ServerRule server: entries are seeded through the
 * API, the edit form or full timeline screen is opened the way the app opens it, and then the
 * rows, texts and server state are checked. Each test signs in and creates one delivery for
 * tomorrow, whose id the helpers use for comments, entry queries and image folders. Row checks go
 * through `timeline`, which idles the main looper first, and then compare adapter view types with
 * layout ids. Photo and signature tests write real JPEG files and then poll the server with
 * `awaitMedia` until an upload lands.
 */
package com.renredor.deliveries.admin.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.io.BaseEncoding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renredor.deliveries.R;
import com.renredor.deliveries.ServerRule;
import com.renredor.deliveries.WorkManagerReset;
import com.renredor.deliveries.admin.edit.EditDeliveryActivity;
import com.renredor.deliveries.admin.pickup_and_delivery.PickupAndDeliveryActivity;
import com.renredor.deliveries.data.Delivery;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.networking.responses.LoginResponse;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.binding.CreateCommentBinding;
import app.organization.OrganizationModel;
import deliveries.ui.DeliveryNavigator;
import timeline.image.TimelineFileUtils;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @Rule
    public WorkManagerReset workManagerReset = new WorkManagerReset();
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Used to start activities, resolve strings and reach the app's image folders.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginResponse login;
    /**
     * The delivery created for the current test; every helper works on it.
     */
    private int id;

    @Before
    public void signInWithADelivery() throws Exception {
        // FileProvider keeps the roots it read, under the first test's data folder: forget them.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        login = server.signIn("anna@example.test");
        // Dated tomorrow with status New; its timeline starts with one entry, which later tests
        // count.
        id = server.createDelivery(login, LocalDate.now().plusDays(1), Delivery.Status.New, "1 Main Street", 52.52, 13.40, null);
    }

    /** Calls the server as the signed-in user with a JSON body; the JSON answer. */
    private JsonObject send(String method, String path, String body) throws Exception {
        return server.call(login.getToken(), method, path, body);
    }

    private void comment(String text) throws Exception {
        // The JSON is built by concatenation, so `text` must not contain quotes or backslashes.
        // The id is sent as a string.
        send("POST", "timeline/comment", "{\"delivery_id\": \"" + id + "\", \"comment\": \"" + text + "\"}");
    }

    private JsonArray entries() throws Exception {
        // Reads the delivery's timeline entries from the server; `entries().get(0)` is taken as
        // the newest entry.
        return server.call(login.getToken(), "GET", "timeline?delivery_id=" + id)
                .getAsJsonObject("timeline").getAsJsonArray("data");
    }

    /** The delivery's edit form, opened as a list row opens it, with its timeline loaded. */
    private EditDeliveryActivity openForm() {
        // The navigator starts the intent through the application, so the started intent is read
        // from the application's shadow. A date row in the timeline marks the entries as loaded.
        new DeliveryNavigator(app).openDelivery(new Delivery.Builder().withId(id).build(), 0,
                new OrganizationModel(Organization.NULL, null));
        EditDeliveryActivity form = Robolectric.buildActivity(EditDeliveryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerRule.await(() -> rows(timeline(form)).contains(R.layout.vertical_timeline_date));
        return form;
    }

    private static RecyclerView timeline(FragmentActivity activity) {
        // Idling first lets pending fragment and adapter work run; the timeline fragment's own
        // view is the RecyclerView.
        ShadowLooper.idleMainLooper();
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.timeline_fragment).getView();
    }

    /** The layouts of the timeline's rows, in order (none before the delivery is resolved). */
    private static List<Integer> rows(RecyclerView list) {
        List<Integer> rows = new ArrayList<>();
        // A missing adapter gives an empty list, which is the state before the delivery is
        // resolved.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // The view types are compared with `R.layout` ids, so each row's view type is its
            // layout id.
            rows.add(list.getAdapter().getItemViewType(i));
        }
        return rows;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects depth-first in child order. `isShown` also checks the ancestors, so text inside
        // a hidden parent is left out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static View withText(View view, String text) {
        // `contentEquals` compares styled text by content. The first match in depth-first order is
        // returned, shown or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shown(View view, Class<? extends View> type) {
        if (type.isInstance(view) && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }

    /** The view described by the string (the rows' buttons). */
    private View described(View root, int description) {
        ArrayList<View> found = new ArrayList<>();
        // The rows' buttons are found by content description; `get(0)` throws when none matches.
        root.findViewsWithText(found, app.getString(description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** The binding of the first row shown with the given layout. */
    private static <T extends ViewDataBinding> T row(RecyclerView list, int layout) {
        // Only the first row with that layout counts, and it must be laid out, since a position
        // with no bound holder yields null.
        int position = rows(list).indexOf(layout);
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static File jpeg(File file) throws Exception {
        // Writes a 64 by 48 black RGB JPEG over the file, standing in for what the camera or an
        // earlier session saved.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Waits until the server holds a photo entry for the delivery; that entry. */
    private JsonObject awaitMedia() throws Exception {
        // An array so the lambda can store its find. The last media entry in the list is kept, and
        // each `entries()` call is a new request.
        JsonObject[] media = new JsonObject[1];
        ServerRule.await(() -> {
            try {
                for (int i = 0; i < entries().size(); i++) {
                    if ("media".equals(entries().get(i).getAsJsonObject().get("kind").getAsString())) {
                        media[0] = entries().get(i).getAsJsonObject();
                    }
                }
            } catch (Exception e) {
                // The await condition cannot throw checked exceptions, so a failed request fails
                // the test this way.
                throw new AssertionError(e);
            }
            return media[0] != null;
        });
        return media[0];
    }

    @Test
    public void theFormPreviewsFourEntriesAndShowAllOpensTheWholeTimeline() throws Exception {
        // Four comments plus the creation entry make five entries.
        for (int i = 1; i <= 4; i++) {
            comment("Note " + i);
        }
        EditDeliveryActivity form = openForm();
        RecyclerView preview = timeline(form);
        List<Integer> rows = rows(preview);
        // The preview order: the comment box, the date row, the four comments, then "Show all"
        // last. The creation entry is not among them, so no item row shows and its text is absent.
        assertEquals(R.layout.vertical_timeline_post_comment, (int) rows.get(0));
        assertEquals(R.layout.vertical_timeline_date, (int) rows.get(1));
        assertEquals(4, rows.stream().filter(r -> r == R.layout.vertical_timeline_comment).count());
        assertFalse(rows.contains(R.layout.vertical_timeline_item));
        assertEquals(R.layout.vertical_timeline_show_all, (int) rows.get(rows.size() - 1));
        // "Anna" is the signed-in author's name shown with the comments.
        assertTrue(texts(preview).containsAll(List.of("Note 4", "Note 1", "Anna")));
        assertFalse(texts(preview).contains("Delivery created (New)."));

        withText(preview, app.getString(R.string.show_all)).performClick();
        Intent all = shadowOf(form).getNextStartedActivity();
        assertEquals(VerticalTimelineActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(id, all.getIntExtra("DELIVERY_ID", 0));
        VerticalTimelineActivity screen = Robolectric.buildActivity(VerticalTimelineActivity.class, all).setup().get();
        // The full screen includes the creation entry as an item row, and it is waited for before
        // counting.
        ServerRule.await(() -> rows(timeline(screen)).contains(R.layout.vertical_timeline_item));
        rows = rows(timeline(screen));
        assertEquals(4, rows.stream().filter(r -> r == R.layout.vertical_timeline_comment).count());
        assertFalse(rows.contains(R.layout.vertical_timeline_show_all));
    }

    /** A pickup's form resolves the pickup to its drop-off and shows the pair's timeline. */
    @Test
    public void aPickupsFormShowsThePairsTimeline() throws Exception {
        // One leg's JSON, with `%s` for the address; the date is today in Joda's default ISO form.
        String leg = "{\"delivery_date\": \"" + LocalDate.now() + "\", \"address\": {\"formatted_address\": \"%s\","
                + " \"latitude\": 52.5, \"longitude\": 13.4}}";
        JsonObject pair = send("POST", "pickup_dropoff_deliveries", "{\"pickup\": " + String.format(leg, "1 Pickup Road")
                + ", \"dropoff\": " + String.format(leg, "2 Dropoff Road") + "}").getAsJsonObject("delivery");
        // Opened with the pickup's id as DELIVERY_ID; the pair's timeline is judged by two item
        // rows.
        PickupAndDeliveryActivity form = Robolectric.buildActivity(PickupAndDeliveryActivity.class,
                new Intent(app, PickupAndDeliveryActivity.class)
                        .putExtra("PICKUP_AND_DELIVERY_ID", pair.get("id").getAsInt())
                        .putExtra("DELIVERY_ID", pair.getAsJsonObject("pickup").get("id").getAsInt())
                        .putExtra("organization", Organization.NULL)).setup().get();
        ServerRule.await(() -> rows(timeline(form)).stream().filter(r -> r == R.layout.vertical_timeline_item).count() == 2);
    }

    @Test
    public void aCommentIsPostedShownAndTheBoxCleared() throws Exception {
        RecyclerView list = timeline(openForm());
        CreateCommentBinding box = row(list, R.layout.vertical_timeline_post_comment);
        box.inputField.setText("Leave it at the door");
        // The input's end icon sends the comment.
        box.inputLayout.findViewById(R.id.text_input_end_icon).performClick();
        // Posted only when a comment row appears and the box is emptied.
        ServerRule.await(() -> rows(list).contains(R.layout.vertical_timeline_comment)
                && box.inputField.getText().length() == 0);
        assertTrue(texts(list).contains("Leave it at the door"));
        assertEquals("Leave it at the door", entries().get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aBlankCommentShowsTheServersErrorOnTheBox() throws Exception {
        RecyclerView list = timeline(openForm());
        CreateCommentBinding box = row(list, R.layout.vertical_timeline_post_comment);
        TextInputLayout layout = box.inputLayout;
        // Whitespace only: the server's validation message appears as the input's error, and only
        // the creation entry remains.
        box.inputField.setText("   ");
        layout.findViewById(R.id.text_input_end_icon).performClick();
        ServerRule.await(() -> layout.getError() != null);
        assertEquals("The comment field is required.", layout.getError().toString());
        assertEquals(1, entries().size());
    }

    @Test
    public void theAuthorDeletesTheirCommentFromItsRow() throws Exception {
        comment("Wrong gate");
        RecyclerView list = timeline(openForm());
        // The comment row's delete button carries the `show_timeline` description.
        View delete = described(row(list, R.layout.vertical_timeline_comment).getRoot(), R.string.show_timeline);
        assertTrue(delete.isShown());
        delete.performClick();
        ServerRule.await(() -> !texts(list).contains("Wrong gate"));
        assertEquals(1, entries().size());
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedWithItsMd5AndShownAndOpensInAViewer() throws Exception {
        EditDeliveryActivity form = openForm();
        RecyclerView list = timeline(form);
        withText(list, app.getString(R.string.take_photo)).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The form makes the file the camera should write before starting the camera, so exactly
        // one file exists. The test writes the photo the camera would have saved.
        File[] files = TimelineFileUtils.listImageFiles(app, new Delivery.Builder().withId(id).build());
        assertEquals(1, files.length);
        jpeg(files[0]);
        // A successful camera result starts the upload.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());

        JsonObject media = awaitMedia();
        // Downloads the stored image and compares its lower-case hex MD5 with the hash the server
        // recorded.
        URL url = new URL(media.getAsJsonObject("image").get("url").getAsString());
        byte[] uploaded;
        try (InputStream in = url.openStream()) {
            uploaded = in.readAllBytes();
        }
        assertEquals(BaseEncoding.base16().lowerCase().encode(MessageDigest.getInstance("MD5").digest(uploaded)),
                media.getAsJsonObject("image").get("hash").getAsString());
        // The pending row gives way to the server's entry, whose image is loading from its URL.
        ServerRule.await(() -> !files[0].exists() && rows(list).contains(R.layout.vertical_timeline_media_item)
                && shown(row(list, R.layout.vertical_timeline_media_item).getRoot(), ProgressBar.class));
        ViewGroup photo = (ViewGroup) row(list, R.layout.vertical_timeline_media_item).getRoot();

        // The shown photo opens in an image viewer that may read it.
        photo.getTouchables().stream().filter(view -> view instanceof FrameLayout).findFirst().get().performClick();
        Intent viewer = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals(url.toString(), viewer.getData().toString());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aSignatureFromThePadIsUploaded() throws Exception {
        EditDeliveryActivity form = openForm();
        withText(timeline(form), app.getString(R.string.take_signature)).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the signature pad uploads the signature as a JPEG.
        AlertDialog pad = (AlertDialog) ShadowDialog.getLatestDialog();
        pad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("image/jpeg", awaitMedia().getAsJsonObject("image").get("mime").getAsString());
    }

    /**
     * Photo files left without their upload work (e.g. after the app was stopped) show as pending
     * rows: retry uploads one, remove deletes the other.
     */
    @Test
    public void pendingFilesWithoutTheirWorkCanBeRetriedOrRemoved() throws Exception {
        // Only the folder of the delivery's image files is used.
        File dir = TimelineFileUtils.createImageFile(app, new Delivery.Builder().withId(id).build()).getParentFile();
        File retried = jpeg(new File(dir, "1.jpg"));
        File removed = jpeg(new File(dir, "2.jpg"));
        // Sixty seconds older, so `removed` is the newest file and becomes the first media row.
        retried.setLastModified(System.currentTimeMillis() - 60_000);
        RecyclerView list = timeline(openForm());
        assertEquals(2, rows(list).stream().filter(r -> r == R.layout.vertical_timeline_media_item).count());

        // The newest file comes first.
        described(row(list, R.layout.vertical_timeline_media_item).getRoot(), R.string.show_timeline).performClick();
        assertFalse(removed.exists());
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows(list).stream().filter(r -> r == R.layout.vertical_timeline_media_item).count());

        // Retrying the remaining row uploads it, and the file is deleted once the server holds the
        // media entry.
        described(row(list, R.layout.vertical_timeline_media_item).getRoot(), R.string.retry).performClick();
        awaitMedia();
        ServerRule.await(() -> !retried.exists());
    }
}
