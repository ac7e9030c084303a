/*
 * Shows a delivery's timeline in a RecyclerView that mixes server entries with local photo or
 * signature files still being uploaded, and lets the user add a photo, a signature or a comment.
 * onViewCreated creates the adapter and waits for deliveryFuture; loadTimeline then attaches the
 * list, observes all WorkManager jobs tagged for this delivery, and asks the presenter to open the
 * delivery, whose response arrives in onLoaded. A new image goes through createPhotoFile, then the
 * camera or signature dialog, then enqueuePhotoWork and showError, which queue a rotate, resize,
 * hash and upload chain named after the file path. Job updates come back through onWorkInfoUpdated
 * to the adapter, which deletes uploaded files and either reloads the delivery or rebuilds its
 * rows. The presenter is attached in onResume and cleared in onPause.
 */
package com.renredor.deliveries.admin.timeline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import androidx.activity.result.contract.ActivityResultContracts.TakePicture;

import timeline.image.CreateViewModel;
import timeline.image.TimelineActions;
import timeline.image.TimelineFileUtils;
import timeline.image.TimelineImageCallback;
import timeline.image.TimelineItemViewModel;
import timeline.image.TimelineListener;
import timeline.image.TimelineView;

import com.google.android.material.snackbar.Snackbar;
import com.renredor.deliveries.R;
import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.TimelineItem;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.contracts.Timeline;
import com.renredor.deliveries.data.contracts.TimelineImage;
import com.renredor.deliveries.data.networking.RestApi;
import com.renredor.deliveries.data.networking.responses.TimelineResponse;
import com.renredor.deliveries.workers.Md5Worker;
import com.renredor.deliveries.workers.PhotoResizeWorker;
import com.renredor.deliveries.workers.PhotoRotationWorker;
import com.renredor.deliveries.workers.TimelinePhotoUploaderWorker;

import app.binding.RecyclerBaseBinding;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import executors.AppExecutors;
import util.Analytics;
import util.FileUtils;

import base.BaseFragment;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.github.gcacace.signaturepad.views.SignaturePad;

/**
 * A fragment that shows the delivery timeline in a vertical layout.
 */
public class VerticalTimelineFragment extends BaseFragment implements TimelineListener, TimelineView {

    AppExecutors ioExecutor;
    Analytics analytics;
    CreateViewModel timelineModel;

    TimelineActions presenter;

    /**
     * Set from outside; loadTimeline reads its result only after it completes, and that result
     * becomes delivery.
     */
    ListenableFuture<Delivery> deliveryFuture;

    /**
     * Target file of the current camera capture or signature. createPhotoFile sets it,
     * onSaveInstanceState keeps it across recreation, and a declined capture or a closed signature
     * dialog deletes it.
     */
    private File photoFile;

    /**
     * Only read in onCreateView, where an id of 0 stops any view from being created.
     */
    Delivery initialDelivery;
    UserContext appConfig;

    /**
     * The loaded delivery, either restored in onCreate or set by loadTimeline; it drives the media
     * tag, the local file listing and every presenter call.
     */
    Delivery delivery;
    TimelineImageCallback timelineCallbacks;
    private RecyclerBaseBinding binding;
    private TimelineAdapter adapter;
    RestApi restApi;
    /**
     * Adapter for the timeline items.
     */
    class TimelineAdapter extends RecyclerView.Adapter<TimelineViewHolder> {

        /**
         * Latest WorkInfo for each local file, keyed by the absolute-path tag that showError puts
         * on the upload request; loadFiles attaches these to the file rows.
         */
        private final Map<String, WorkInfo> workInfoByPath = new LinkedHashMap<>();
        private final Comparator<? super Timeline> timelineComparator = (Comparator<Timeline>) (Timeline p0, final Timeline p1) -> compareTimelines(p0, p1);
        /**
         * Local files wrapped as timelines; loadFiles replaces this list on every rebuild.
         */
        private java.util.List<Timeline> timelines = new ArrayList<>();
        /**
         * Server entries, already cut down by limitForPreview.
         */
        private List<? extends Timeline> previewTimelines = new ArrayList<>();
        private boolean hasMore = false;
        /**
         * Row list with mixed element types: Integer layout ids for fixed rows, LocalDate day
         * headers and Timeline entries. getItemViewType and onBindViewHolder branch on the element
         * type.
         */
        private ArrayList<Object> items = new ArrayList<>();

        /**
         * Returns a number of timelines for the preview mode
         *
         * @param timelines timelines from the server
         * @return a limited number of timelines
         */
        private List<? extends Timeline> limitForPreview(List<? extends Timeline> timelines) {
            // Preview mode keeps at most four entries: a list of 10 gives its first 4, and a list
            // of 3 is returned as is.
            return VerticalTimelineFragment.this.isPreviewMode()
                    ? timelines.subList(0, Integer.min(timelines.size(), 4))
                    : timelines;
        }

        /**
         * Orders newest first, and for equal timestamps the higher id comes first. For example,
         * with times 200 and 100, Long.compare(100, 200) is -1, so the 200 entry sorts first; with
         * equal times and ids 5 and 3, 3 - 5 = -2, so id 5 sorts first.
         */
        private static int compareTimelines(Timeline lhv, Timeline rhv) {
            long ms1 = lhv.getTimestamp().getMillis();
            long ms2 = rhv.getTimestamp().getMillis();

            if (ms1 == ms2) {
                return (int) (rhv.getId() - lhv.getId());
            }
            return Long.compare(ms2, ms1);
        }

        /**
         * Picks the file-path tag out of a WorkInfo's tags; the media tag starts with "timeline."
         * and so never matches.
         */
        private static boolean isAbsolutePath(String path) {
            return path.startsWith("/");
        }

        /**
         * Rebuilds every row from the local files and the server entries, then redraws the whole
         * list.
         */
        private void rebuildItems() {
            loadFiles();
            // now we should combine items and timelines, sort timelines
            // and insert dates.
            PriorityQueue<Timeline> timelines = new PriorityQueue<>(this.timelineComparator);
            timelines.addAll(this.timelines);
            timelines.addAll(this.previewTimelines);

            ArrayList<Object> newItems = new ArrayList<>();
            // NOTE an integer value is a resource id
            newItems.add(R.layout.vertical_timeline_post_comment);
            // Starting at the epoch date means the first entry gets a day header unless that entry
            // is dated at the epoch itself.
            LocalDate currentDate = new LocalDate(0L);

            Timeline timeline;
            while ((timeline = timelines.poll()) != null) {
                // A header is added whenever the day changes, and the entries come out newest
                // first, so each day gets one header. Entries on days A, A and B give the rows
                // header A, entry, entry, header B, entry.
                if (!currentDate.equals(timeline.getTimestamp().toLocalDate())) {
                    currentDate = timeline.getTimestamp().toLocalDate();
                    newItems.add(timeline.getTimestamp().toLocalDate());
                }
                newItems.add(timeline);
            }

            // The show-all row is added only when entries were dropped for preview.
            if (hasMore) {
                newItems.add(R.layout.vertical_timeline_show_all);
            }

            items = newItems;
            // The whole list is replaced, so a full refresh is needed instead of item-level
            // notifications.
            notifyDataSetChanged();
        }

        /**
         * Lists the image files saved for this delivery and pairs each one with its last known
         * WorkInfo. That WorkInfo is null when no job has reported for the file yet.
         */
        private void loadFiles() {
            // files are wrapped with the Timeline interface
            File[] files = TimelineFileUtils.listImageFiles(requireContext(), delivery);
            ArrayList<Timeline> fileTimelines = new ArrayList<>(files.length);
            for (File file : files) {
                fileTimelines.add(new TimelineItem.WorkTimelineWrapper(
                        file, workInfoByPath.get(file.getAbsolutePath()), appConfig)
                );
            }
            this.timelines = fileTimelines;
        }

        /**
         * Deletes a local timeline file and rebuilds the items.
         *
         * @param file deleted file
         */
        public synchronized void onPhotoSaved(File file) {
            FileUtils.deleteFile(file);
            rebuildItems();
        }

        @Override
        public void onBindViewHolder(TimelineViewHolder holder, int position) {
            // Fills the row's binding according to the item's type. A pending file gets its own
            // WorkItemActions, so its buttons act on that file and its job rather than directly on
            // the fragment.
            Object item = items.get(position);
            if (item instanceof TimelineItem) {

                holder.binding.setVariable(33, VerticalTimelineFragment.this);
                final TimelineItemViewModel viewModel = new TimelineItemViewModel(appConfig, (Timeline) item);
                holder.binding.setVariable(54, viewModel);

            } else if (item instanceof java.lang.Integer) {
                holder.binding.setVariable(33, VerticalTimelineFragment.this);

            } else if (item instanceof LocalDate) {
                // The day header text uses the medium date style of the default locale.
                String date = ((LocalDate) item).toString(DateTimeFormat.mediumDate());
                holder.binding.setVariable(13, date);

            } else if (item instanceof TimelineItem.WorkTimelineWrapper) {

                TimelineItem.WorkTimelineWrapper wrapper = (TimelineItem.WorkTimelineWrapper) item;
                WorkInfo workInfo = wrapper.getWorkInfo();

                holder.binding.setVariable(33, new WorkItemActions(workInfo, wrapper.getFile()));
                holder.binding.setVariable(54, new TimelineItemViewModel(
                        appConfig, wrapper,
                        wrapper.isLoading(),
                        wrapper.retry(),
                        wrapper.gerError()
                ));
            }

            // These two values are set for every row type, after the type-specific values.
            holder.binding.setVariable(15, timelineCallbacks);
            holder.binding.setVariable(32, timelineModel);
            holder.binding.executePendingBindings();
            // keep in mind that the last item doesn't have its background part
            if (holder.backgroundView != null) {
                // For example, with 5 rows only the row at position 4 hides its background.
                holder.backgroundView.setVisibility(position + 1 == getItemCount() ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @Override
        public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout resource id returned by getItemViewType, so it can be
            // inflated directly.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
            return new TimelineViewHolder(binding);
        }

        /**
         * Outside preview mode nothing is cut, so hasMore stays false. In preview mode, 10 entries
         * keep 4, which makes hasMore true and adds the show-all row.
         */
        public synchronized void setTimelines(List<? extends Timeline> timelines) {
            this.previewTimelines = limitForPreview(timelines);
            this.hasMore = timelines.size() > previewTimelines.size();

            rebuildItems();
        }

        /**
         * @param workInfos WorkInfo list
         */
        public synchronized void setWorkInfos(List<WorkInfo> workInfos) {
            if (workInfos == null) {
                return;
            }
            // Converts the list to an array so the varargs method can be reused.
            WorkInfo[] array = Iterables.toArray(workInfos, WorkInfo.class);
            updateWorkInfos(array);
        }

        /**
         * Should be called when WorkInfo has been updated.
         *
         * @param workInfos new workInfos
         */
        public synchronized void updateWorkInfos(final WorkInfo... workInfos) {
            if (workInfos == null) {
                return;
            }
            int successNumber = 0;
            for (WorkInfo info : workInfos) {
                Set<String> tags = info.getTags();
                Optional<String> first = tags.stream().filter(TimelineAdapter::isAbsolutePath).findFirst();
                if (first.isPresent()) {
                    String path = first.get();
                    workInfoByPath.put(path, info);
                    // Only the upload request carries the path tag, so this state is the state of
                    // the last job in the chain.
                    if (info.getState().equals(WorkInfo.State.SUCCEEDED)) {
                        if (FileUtils.deleteFile(new File(path))) {
                            successNumber++;
                        }
                    }
                }
            }
            // we should fetch and refresh underlaying items
            // only if some work has succeeded. In other case
            // simple local timeline rebuilding would be enough.
            if (successNumber > 0) {
                presenter.openDelivery(delivery);
            } else {
                rebuildItems();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns a layout id. An Integer row returns its stored id, a date returns the header
            // layout, and the comment and media kinds have their own layouts. Any other timeline,
            // including a local file wrapper of neither kind, uses the generic item layout.
            Object item = items.get(position);
            if (item instanceof java.lang.Integer) {
                return (int) item;
            }
            if (item instanceof LocalDate) {
                return R.layout.vertical_timeline_date;
            }
            if (item instanceof Timeline) {
                Timeline timeline = (Timeline) item;
                if ("comment".equals(timeline.getKind())) {
                    return R.layout.vertical_timeline_comment;
                }
                if ("media".equals(timeline.getKind())) {
                    return R.layout.vertical_timeline_media_item;
                }
            }
            return R.layout.vertical_timeline_item;
        }
    }

    /**
     * Connects a work item view with the fragment's actions.
     */
    class WorkItemActions implements TimelineView {
        private final WorkInfo workInfo;
        private final File photoFile;

        WorkItemActions(final WorkInfo workInfo, final File photoFile) {
            this.workInfo = workInfo;
            this.photoFile = photoFile;
        }

        @Override
        public void onButtonClick() {
            VerticalTimelineFragment.this.onButtonClick();
        }

        @Override
        public void onSecondaryButtonClick() {
            VerticalTimelineFragment.this.onSecondaryButtonClick();
        }

        @Override
        public void onPrimaryButtonClick() {
            VerticalTimelineFragment.this.onPrimaryButtonClick();
        }

        @Override
        public void showImage(TimelineImage uri) {
            VerticalTimelineFragment.this.showImage(uri);
        }

        @Override
        public void showTimeline(Timeline timeline) {
            // cancelling the unfinished work of this file
            if (workInfo != null && !workInfo.getState().isFinished()) {
                WorkManager.getInstance().cancelWorkById(workInfo.getId());
            }
            // Deletes the file and rebuilds the rows so the pending item disappears.
            adapter.onPhotoSaved(photoFile);
        }

        @Override
        public void sendComment() {
            VerticalTimelineFragment.this.sendComment();
        }

        @Override
        public void showError(Data inputData) {
            // Re-enqueues with the work's output data, or the file and delivery when it has no work;
            // the argument is not used.
            VerticalTimelineFragment.this.showError(workInfo != null ? workInfo.getOutputData() : new Data.Builder()
                    .putString("path", photoFile.getAbsolutePath()).putInt("delivery_id", delivery.getId()).build());
        }
    }

    /**
     * backgroundView is null when the row's layout has no background_bottom view, which is why
     * onBindViewHolder checks it.
     */
    static class TimelineViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;
        final View backgroundView;

        public TimelineViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.backgroundView = binding.getRoot().findViewById(R.id.background_bottom);
        }
    }

    public VerticalTimelineFragment() {
        // The launcher must be registered before the fragment is created; the constructor meets
        // that rule. Its result is passed to onPhotoTaken.
        photoLauncher = registerForActivityResult(new TakePicture(), this::onPhotoTaken);
    }

    /**
     * Delete the photo file in case of some error or when the user chose not to make the
     * photo.
     */
    private void deletePhotoFile() {
        FileUtils.deleteFile(photoFile);
    }

    /**
     * Tag for all dropoff media tasks.
     *
     * @return tag
     */
    private String getMediaTag() {
        // Shared tag for every upload of this delivery; for example, delivery id 42 gives
        // "timeline.media.42". loadTimeline observes job updates by this tag.
        return "timeline.media." + delivery.getId().toString();
    }

    private boolean isPreviewMode() {
        // A fragment added under the tag "timeline_preview" shows at most four entries and does
        // not scroll on its own.
        return "timeline_preview".equals(getTag());
    }

    /**
     * Called when picture has been taken
     *
     * @param isPicTaken true - picture has been taken by the user
     */
    private void onPhotoTaken(Boolean isPicTaken) {
        // On true the captured file goes into the upload chain; on false the empty file made by
        // createPhotoFile is removed.
        if (isPicTaken) {
            enqueuePhotoWork();
            analytics.logEvent("take_picture");
        } else {
            deletePhotoFile();
        }
    }

    /**
     * Handles change in WorkInfo list.
     *
     * @param workInfos list of WorkInfo
     */
    private void onWorkInfoUpdated(List<WorkInfo> workInfos) {
        // Called by the LiveData observer set up in loadTimeline, on the main thread and only
        // while the view lifecycle is active.
        adapter.setWorkInfos(workInfos);
    }

    /**
     * Runs on the main thread once deliveryFuture completes, so get() returns without waiting.
     */
    private void loadTimeline() {
        // The context is null if the fragment was detached before the future completed, so nothing
        // is set up in that case.
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        try {
            this.delivery = deliveryFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return;
        }

        // Delivery.NULL marks a failed load, and the list is not wired up in that case.
        if (this.delivery.equals(Delivery.NULL)) {
            // delivery has not been loaded
            return;
        }
        // In preview mode nested scrolling is off, so the list moves with its parent's scrolling.
        this.binding.recyclerView.setNestedScrollingEnabled(!isPreviewMode());
        this.binding.recyclerView.setAdapter(adapter);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(ctx));

        // observing the media works of this delivery
        WorkManager.getInstance().getWorkInfosByTagLiveData(getMediaTag()).observe(getViewLifecycleOwner(), this::onWorkInfoUpdated);

        presenter.openDelivery(this.delivery);
    }

    /**
     * Called when a signature has been taken.
     *
     * @param signatureView signature data
     * @param dialog        dialog
     * @param which         irrelevant
     */
    private void saveSignature(SignaturePad signatureView, DialogInterface dialog, int which) {
        // Writes the drawn signature as a JPEG at quality 100 into photoFile, then queues its
        // upload. If the write fails, photoFile stays set, so the dismiss handler deletes the
        // partial file.
        Bitmap bitmap = signatureView.getSignatureBitmap();
        try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(photoFile))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            Snackbar.make(requireView(), e.getMessage(), Snackbar.LENGTH_LONG).show();
            return;
        }
        enqueuePhotoWork();
        // The dialog's dismissal follows and deletes photoFile: the saved signature is no longer it.
        photoFile = null;
        analytics.logEvent("take_signature");
    }

    /**
     * Called on signature cancelation
     *
     * @param dialog signature dialog
     * @param which  irrelevant
     */
    private void onSignatureCancelled(DialogInterface dialog, int which) {
        // The negative button also closes the dialog, so onSignatureDismissed runs after this as
        // well.
        deletePhotoFile();
    }

    /**
     * Called on signature dialog dismissed.
     *
     * @param dialogInterface dialog
     */
    private void onSignatureDismissed(DialogInterface dialogInterface) {
        deletePhotoFile();
    }

    /**
     * Enqueues the works for the new photo
     */
    private void enqueuePhotoWork() {
        // photoFile is null once a signature has been saved or if no file was created. Throwing
        // here stops a chain from being queued without a path.
        if (photoFile == null) {
            analytics.logEvent("error_upload_photo", "no dest image file");
            throw new RuntimeException("no image file");
        }
        // showError is what queues the processing chain; its input carries the file path and the
        // delivery id.
        showError(new Data.Builder()
                .putString("path", photoFile.getAbsolutePath())
                .putInt("delivery_id", delivery.getId())
                .build()
        );
    }

    /**
     * Creates a photo file.
     *
     * @return true - photo file is successfully created
     */
    private boolean createPhotoFile() {
        // Gets a path for the delivery, removes any existing file at that path and creates an
        // empty one, so the camera or signature starts from a fresh file. Each failure shows a
        // snackbar and returns false, and callers stop there.
        try {
            photoFile = TimelineFileUtils.createImageFile(requireContext(), delivery);
        } catch (IOException e) {
            analytics.logEvent("exception", e.getMessage());
            e.printStackTrace();
            Snackbar.make(requireView(), e.getMessage(), Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (photoFile.exists() && !photoFile.delete()) {
            Snackbar.make(requireView(), "Could not delete existing image file", Snackbar.LENGTH_LONG).show();
            return false;
        }
        try {
            if (!photoFile.createNewFile()) {
                Snackbar.make(requireView(), "Could not create new image file", Snackbar.LENGTH_LONG).show();
                return false;
            }
        } catch (IOException e) {
            analytics.logEvent("exception", e.getMessage());
            e.printStackTrace();
            Snackbar.make(requireView(), Objects.requireNonNull(e.getMessage()), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Launched with a content uri for photoFile; the result arrives in onPhotoTaken.
     */
    ActivityResultLauncher<Uri> photoLauncher;

    @Override
    public void onButtonClick() {
        Intent intent = new Intent(requireContext(), VerticalTimelineActivity.class);
        final Bundle extras = requireActivity().getIntent().getExtras();
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onSecondaryButtonClick() {
        if (!createPhotoFile()) {
            return;
        }
        SignaturePad signatureView = new SignaturePad(requireContext(), null);
        signatureView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.signature)
                .setView(signatureView)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> saveSignature(signatureView, dialogInterface, i))
                .setNegativeButton(android.R.string.cancel, this::onSignatureCancelled)
                .setOnDismissListener(dialogInterface -> onSignatureDismissed(dialogInterface))
                .create()
                .show();
    }

    @Override
    public void onPrimaryButtonClick() {
        if (!createPhotoFile()) {
            return;
        }
        // creating a content provider uri
        Uri uri = FileUtils.getFileUri(requireContext(), photoFile);
        // TakePicture writes the captured image into the given uri, which is photoFile.
        photoLauncher.launch(uri);
    }

    @Override
    public void showImage(TimelineImage image) {
        // A null image gets logged and shows a message instead of starting a viewer.
        if (image == null) {
            analytics.logEvent("error_show_photo", "image is not provided");
            Snackbar.make(requireView(), "image is not provided", Snackbar.LENGTH_LONG).show();
            return;
        }
        Uri uri = image.getUri(requireContext());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        // Lets the external viewer read the content uri passed to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // delivery is null on a first start until loadTimeline sets it. After a restore, or when
        // the screen becomes visible again, the delivery is reopened so the timeline is refreshed.
        if (this.delivery != null) {
            presenter.openDelivery(this.delivery);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delivery object must be Serializable, or this cast throws.
        outState.putSerializable("dropoff", (java.io.Serializable) delivery);
        outState.putSerializable("model", timelineModel);
        outState.putSerializable("photo", photoFile);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is attached only between onResume and onPause; onPause clears it again.
        presenter.attach(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.clear();
    }

    @Override
    public void showTimeline(Timeline timeline) {
        // Opening an entry goes through the presenter with the current delivery.
        presenter.openTimelineEntry(delivery, timeline);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is created for each view. loadTimeline runs through the main-thread
        // executor once deliveryFuture completes.
        adapter = new TimelineAdapter();
        deliveryFuture.addListener(this::loadTimeline, ioExecutor.mainThread());
    }

    /**
     * Run-once initialization.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already made a fresh timelineModel, and a saved model replaces it here.
        if (savedInstanceState != null) {
            this.delivery = (Delivery) savedInstanceState.get("dropoff");
            this.timelineModel = (CreateViewModel) savedInstanceState.get("model");
            this.photoFile = (File) savedInstanceState.getSerializable("photo");
        }
    }

    @Override
    public void setLoading(boolean loading) {
        timelineModel.setLoading(loading);
    }

    @Override
    public void sendComment() {
        // The text typed in the comment box is sent as the new entry; null or empty text sends
        // nothing.
        String entryId = timelineModel.getInputText();
        if (!Strings.isNullOrEmpty(entryId)) {
            this.presenter.shareTimelineEntry(delivery, entryId);
        }
    }

    @Override
    public void showError(Data inputData) {
        // Unique work named by the file path with KEEP ignores a second enqueue while that file's
        // chain is still unfinished, so a retry cannot run twice. Only the rotation step gets
        // input data; each later step receives the previous step's output through WorkManager
        // chaining. The upload carries the media tag so loadTimeline can observe it, and the path
        // tag so updateWorkInfos can map it back to its file.
        String path = inputData.getString("path");
        OneTimeWorkRequest rotation = new OneTimeWorkRequest.Builder(PhotoRotationWorker.class)
                .setInputData(inputData)
                .build();

        OneTimeWorkRequest resize = new OneTimeWorkRequest.Builder(PhotoResizeWorker.class).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(Md5Worker.class).build();
        OneTimeWorkRequest upload = new OneTimeWorkRequest.Builder(TimelinePhotoUploaderWorker.class)
                .addTag(getMediaTag())
                .addTag(path)
                .build();

        WorkManager.getInstance()
                .beginUniqueWork(path, ExistingWorkPolicy.KEEP, rotation)
                .then(resize)
                .then(request)
                .then(upload)
                .enqueue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreate, so the model exists even when no saved state replaces it.
        this.timelineModel = new CreateViewModel(context);
    }

    @Override
    public void onFinished() {
        // Clears the comment box and its error after a comment has been handled.
        this.timelineModel.setComment("");
        this.timelineModel.putError("comment", null);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // no view without a delivery
        if (initialDelivery.getId().equals(0)) {
            return null;
        }
        binding = DataBindingUtil.inflate(
                inflater, R.layout.vertical_timeline_fragment, container, false
        );
        binding.setVariable(33, this);

        return binding.getRoot();
    }

    @Override
    public void onError(String msg) {
        // nullToEmpty keeps the snackbar from getting a null text.
        Snackbar.make(requireView(), Strings.nullToEmpty(msg), Snackbar.LENGTH_SHORT).show();
        // The comment box is the screen's only input, so the error shows under it too.
        timelineModel.putError("comment", msg);
    }

    @Override
    public void onLoaded(TimelineResponse entry) {
        // Server entries go to the adapter, which merges them with local files; the whole response
        // goes to the model.
        adapter.setTimelines(entry.getTimeline().getData());
        timelineModel.setResponse(entry);
    }
}
