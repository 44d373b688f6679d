/*
 * Lists the device's videos grouped by the date they were added, and lets the user select one and
 * open LanguageSelectDialog with its URI. onCreate inflates and binds the layout, then wires up
 * the action button, the adapter and the click listener. onStart queries MediaStore each time the
 * activity becomes visible. When the result differs from the cached list, it rebuilds
 * videosWithDate, clears the selection and hands the groups to the adapter. videosWithDate is
 * shared with PhotosPickerItemClickListener and DateGroupAdapter, and its section 0 is a guide
 * entry, so section numbers in IndexPath count that entry.
 */
package com.valnotix.vrew.android.activity;

import kotlin.Unit;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DateGroupAdapter;

import app.binding.ButtonStatusBinding;
import app.binding.PlayerControlsBinding2;
import app.binding.ExpandableLabelBinding;

import app.caption.TextUtilsKt;

import analytics.AnalyticsScreen;
import analytics.GaTrackingKt;
import analytics.PhotosPickerAction;

import app.dialog.LanguageSelectDialog;

import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class PhotosPickerActivity extends AppCompatActivity {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Last loaded list, newest first. It is null until the first onStart, which lets onStart tell a
   * first load apart from a reload.
   */
  public List<Video> videos;
  /**
   * Date groups shown by the adapter. The same list object is given to DateGroupAdapter and read
   * by the click listener, so it is cleared and refilled in place rather than replaced.
   */
  public final ArrayList<VideosWithDate> videosWithDate = new ArrayList<>();
  public PlayerControlsBinding2 binding;
  public DateGroupAdapter recyclerViewAdapter;
  /**
   * Position of the selected video in videosWithDate, or null when nothing is selected. Change it
   * through setSelectedIndexPath so the action button's state follows.
   */
  public IndexPath selectedIndexPath;
  /**
   * Registered in onCreate; its callback finishes the activity unless the result code is 100.
   */
  public ActivityResultLauncher resultLauncher;

  /**
   * One video row: content URI, display date string and duration in whole seconds. isSelected is
   * mutable and takes part in equals and hashCode, so a Video's hash changes when it is selected
   * or unselected.
   */
  public static final class Video {
    public final Uri uri;
    public final String date;
    public final int duration;
    public boolean isSelected;

    public Video(Uri uri, String str, int i) {
      this.uri = uri;
      this.date = str;
      this.duration = i;
      this.isSelected = false;
    }

    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Video)) {
        return false;
      }
      Video video = (Video) obj;
      if (!Intrinsics.areEqual(this.uri, video.uri)
          || !Intrinsics.areEqual(this.date, video.date)
          || this.duration != video.duration
          || this.isSelected != video.isSelected) {
        return false;
      }
      return true;
    }

    @Override
    public final int hashCode() {
      // Folds the fields in the order uri, date, duration, selection with multiplier 31. For
      // example, uri hash 1, date hash 2, duration 3 and selected give ((1*31+2)*31+3)*31+1 =
      // 31807.
      return (this.isSelected ? 1 : 0)
          + ((this.uri.hashCode() * 31 + this.date.hashCode()) * 31
              + this.duration) * 31;
    }

    public final String toString() {
      return "Video(uri="
          + this.uri
          + ", date="
          + this.date
          + ", duration="
          + this.duration
          + ", isSelected="
          + this.isSelected
          + ")";
    }
  }

  /**
   * Two-level position: section indexes videosWithDate, where 0 is the guide group, and item
   * indexes that group's videos.
   */
  public static final class IndexPath {
    public final int section;
    public final int item;

    public IndexPath(int section, int item) {
      this.section = section;
      this.item = item;
    }

    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof IndexPath)) {
        return false;
      }
      IndexPath indexPath = (IndexPath) obj;
      if (this.section != indexPath.section || this.item != indexPath.item) {
        return false;
      }
      return true;
    }

    public final int hashCode() {
      // For example, section 2 and item 5 give 2*31+5 = 67.
      return Integer.hashCode(this.item) + (Integer.hashCode(this.section) * 31);
    }

    public final String toString() {
      return "IndexPath(section=" + this.section + ", item=" + this.item + ")";
    }
  }

  /**
   * A run of consecutive videos that share one date string, kept in list order.
   */
  public static final class VideosWithDate {
    public final String date;
    public final List<Video> videos;

    public VideosWithDate(String str, List<Video> list) {
      this.date = str;
      this.videos = list;
    }

    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof VideosWithDate)) {
        return false;
      }
      VideosWithDate videosWithDate = (VideosWithDate) obj;
      if (!Intrinsics.areEqual(this.date, videosWithDate.date)
          || !Intrinsics.areEqual(this.videos, videosWithDate.videos)) {
        return false;
      }
      return true;
    }

    public final int hashCode() {
      return this.videos.hashCode() + (this.date.hashCode() * 31);
    }

    public final String toString() {
      return "VideosWithDate(date=" + this.date + ", videos=" + this.videos + ")";
    }
  }

  /**
   * Always stores the new value, but updates the action button only on a change between no
   * selection and some selection. Going from null to a path sets the button's selected flag to
   * FALSE, going from a path to null sets it to TRUE, and moving from one path to another leaves
   * the button alone.
   */
  public final void setSelectedIndexPath(IndexPath indexPath) {
    IndexPath previousIndexPath = this.selectedIndexPath;
    this.selectedIndexPath = indexPath;
    if (!Intrinsics.areEqual(previousIndexPath, indexPath)) {
      if (previousIndexPath == null) {
        PlayerControlsBinding2 playerControlsBinding2 = this.binding;
        if (playerControlsBinding2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        ((ButtonStatusBinding) playerControlsBinding2.toggleButton).setSelected(Boolean.FALSE);
      }
      if (indexPath == null) {
        PlayerControlsBinding2 playerControlsBinding22 = this.binding;
        if (playerControlsBinding22 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        ((ButtonStatusBinding) playerControlsBinding22.toggleButton).setSelected(Boolean.TRUE);
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    Log.d("PhotosPickerActivity", "onActivityResult " + requestCode + ", " + resultCode);
    // For request 1000, finishes the picker unless the result code is 100; other request codes are
    // only logged.
    if (requestCode == 1000 && resultCode != 100) {
      finish();
    }
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Each required child view is looked up in turn. The first missing one leaves its ID in i and
    // falls through to the exception at the end, which reports that resource name.
    View inflate = getLayoutInflater().inflate(2131492900, null, false);
    int i = 2131296389;
    View toggleView = ViewBindings.findChildViewById(inflate, 2131296389);
    if (toggleView != null) {
      ButtonStatusBinding buttonStatusBinding =
          (ButtonStatusBinding) DataBindingUtil.bind(toggleView);
      int missingId = 2131296498;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131296498);
      if (constraintLayout != null) {
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131296590);
        if (imageView != null) {
          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131296757);
          if (recyclerView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296885);
            if (textView != null) {
              View titleBarView = ViewBindings.findChildViewById(inflate, 2131296920);
              if (titleBarView != null) {
                ExpandableLabelBinding titleBarEditBinding = ExpandableLabelBinding.bind(titleBarView);
                // Later code reaches the views through this binding's fields by casting:
                // toggleButton as the ButtonStatusBinding, videoView as the title bar's
                // ExpandableLabelBinding and seekBar as the RecyclerView.
                this.binding =
                    new PlayerControlsBinding2(
                        (ConstraintLayout) inflate,
                        buttonStatusBinding,
                        constraintLayout,
                        imageView,
                        recyclerView,
                        titleBarEditBinding);
                setContentView(inflate);
                // The callback is enabled from the start, so a back press is logged to analytics
                // and then finishes the activity in place of the default back handling.
                getOnBackPressedDispatcher()
                    .addCallback(
                        this,
                        new OnBackPressedCallback(true) {
                          @Override
                          public final void handleOnBackPressed() {
                            GaTrackingKt.logPhotosPicker(
                                PhotosPickerActivity.this,
                                PhotosPickerAction.pressBackButtonInPhotosPicker,
                                null);
                            PhotosPickerActivity.this.finish();
                          }
                        });
                PlayerControlsBinding2 playerControlsBinding2 = this.binding;
                if (playerControlsBinding2 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                ((ExpandableLabelBinding) playerControlsBinding2.videoView)
                    .setLabel(getString(2131820757));
                PlayerControlsBinding2 playerControlsBinding22 = this.binding;
                if (playerControlsBinding22 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                ((ExpandableLabelBinding) playerControlsBinding22.videoView).setVisible(Boolean.TRUE);
                PlayerControlsBinding2 playerControlsBinding23 = this.binding;
                if (playerControlsBinding23 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                ((ButtonStatusBinding) playerControlsBinding23.toggleButton)
                    .setLabel(getString(2131820884));
                PlayerControlsBinding2 playerControlsBinding24 = this.binding;
                if (playerControlsBinding24 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                ((ButtonStatusBinding) playerControlsBinding24.toggleButton)
                    .setSelected(Boolean.TRUE);
                PlayerControlsBinding2 playerControlsBinding25 = this.binding;
                if (playerControlsBinding25 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                ((ButtonStatusBinding) playerControlsBinding25.toggleButton)
                    .button.setOnClickListener(view -> {
                      // Shown disabled while nothing is selected; a tap then does nothing.
                      IndexPath path = this.selectedIndexPath;
                      if (path == null) {
                        return;
                      }
                      // path.section already counts the guide group at index 0, so it indexes
                      // videosWithDate directly.
                      Video selected = this.videosWithDate.get(path.section).videos.get(path.item);
                      new LanguageSelectDialog(selected.uri).show(getSupportFragmentManager(), null);
                    });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                ArrayList<VideosWithDate> videosWithDateList = this.videosWithDate;
                // The adapter gets the same videosWithDate list, still empty here; onStart fills
                // it and assigns it again before notifying.
                this.recyclerViewAdapter = new DateGroupAdapter(videosWithDateList);
                PlayerControlsBinding2 playerControlsBinding26 = this.binding;
                if (playerControlsBinding26 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                ((RecyclerView) playerControlsBinding26.seekBar)
                    .setLayoutManager(linearLayoutManager);
                PlayerControlsBinding2 playerControlsBinding27 = this.binding;
                if (playerControlsBinding27 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
                RecyclerView recyclerView2 = (RecyclerView) playerControlsBinding27.seekBar;
                DateGroupAdapter dateGroupAdapter = this.recyclerViewAdapter;
                if (dateGroupAdapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                  throw null;
                }
                recyclerView2.setAdapter(dateGroupAdapter);
                DateGroupAdapter dateGroupAdapter2 = this.recyclerViewAdapter;
                if (dateGroupAdapter2 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                  throw null;
                }
                // Item taps go to PhotosPickerItemClickListener, which changes the selection state
                // on this activity.
                dateGroupAdapter2.listener = new PhotosPickerItemClickListener(this);
                // registerForActivityResult is called during onCreate because AndroidX requires
                // registration before the activity reaches STARTED.
                this.resultLauncher =
                    registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                          if (result.getResultCode() != 100) {
                            finish();
                          }
                        });
                return;
              }
              missingId = 2131296920;
            } else {
              missingId = 2131296885;
            }
          } else {
            missingId = 2131296757;
          }
        } else {
          missingId = 2131296590;
        }
      } else {
        missingId = 2131296498;
      }
      i = missingId;
    }
    // Reached only when a view lookup failed. For example, a missing RecyclerView leaves
    // 2131296757 in i, and its resource name goes into the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Logs the screen view on every resume, including returns from other activities.
    GaTrackingKt.logScreen(this, AnalyticsScreen.photosPicker);
  }

  @Override
  public final void onStart() {
    ArrayList arrayList;
    super.onStart();
    // From API 33 the query uses the application context's resolver with EXTERNAL_CONTENT_URI.
    // Below that it uses the activity's resolver and, from API 29, the "external" volume URI. Both
    // sort by date_added descending, and the grouping below depends on that order.
    if (Build.VERSION.SDK_INT >= 33) {
      arrayList = new ArrayList();
      String[] strArr = {"_id", "duration", "date_added"};
      Cursor query =
          getApplicationContext()
              .getContentResolver()
              .query(
                  MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                  strArr,
                  null,
                  null,
                  "date_added DESC");
      if (query != null) {
        try {
          int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
          int columnIndexOrThrow2 = query.getColumnIndexOrThrow("duration");
          int columnIndexOrThrow3 = query.getColumnIndexOrThrow("date_added");
          while (query.moveToNext()) {
            long videoId = query.getLong(columnIndexOrThrow);
            // date_added is read as seconds and scaled to milliseconds for formatting, e.g. 1,000
            // becomes 1,000,000.
            long dateAddedMillis = query.getLong(columnIndexOrThrow3) * 1000;
            // duration is read in milliseconds and truncated to whole seconds, e.g. 65,432 becomes
            // 65.
            int durationSeconds = query.getInt(columnIndexOrThrow2) / 1000;
            Uri videoUri =
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
            Intrinsics.checkNotNullExpressionValue(videoUri, "withAppendedId(...)");
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // Each row starts unselected, so a rebuilt list carries no earlier isSelected flags.
            arrayList.add(
                new Video(
                    videoUri,
                    TextUtilsKt.formatMediumDate(dateAddedMillis, applicationContext),
                    durationSeconds));
          }
          Unit unit = Unit.INSTANCE;
        } catch (Throwable throwable) {
          // On any failure the cursor is closed with the error attached and the error is rethrown;
          // on success it is closed after the loop.
          CloseableKt.closeFinally(query, throwable);
          throw throwable;
        }
        CloseableKt.closeFinally(query, null);
      }
    } else {
      arrayList = new ArrayList();
      Uri contentUri =
          Build.VERSION.SDK_INT >= 29
              ? MediaStore.Video.Media.getContentUri("external")
              : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      String[] strArr2 = {"_id", "duration", "date_added"};
      Cursor query2 =
          getContentResolver()
              .query(contentUri, strArr2, null, null, "date_added DESC");
      if (query2 != null) {
        try {
          int columnIndexOrThrow4 = query2.getColumnIndexOrThrow("_id");
          int columnIndexOrThrow5 = query2.getColumnIndexOrThrow("duration");
          int columnIndexOrThrow6 = query2.getColumnIndexOrThrow("date_added");
          while (query2.moveToNext()) {
            long videoId = query2.getLong(columnIndexOrThrow4);
            int durationSeconds = query2.getInt(columnIndexOrThrow5) / 1000;
            long dateAddedMillis = query2.getLong(columnIndexOrThrow6) * 1000;
            // The item URI is built on EXTERNAL_CONTENT_URI even when the query used the API 29
            // volume URI.
            Uri videoUri =
                ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
            Intrinsics.checkNotNullExpressionValue(videoUri, "withAppendedId(...)");
            Context applicationContext2 = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            String date = TextUtilsKt.formatMediumDate(dateAddedMillis, applicationContext2);
            arrayList.add(new Video(videoUri, date, durationSeconds));
          }
          query2.close();
          Unit unit2 = Unit.INSTANCE;
        } catch (Throwable throwable) {
          CloseableKt.closeFinally(query2, throwable);
          throw throwable;
        }
        CloseableKt.closeFinally(query2, null);
      }
      Log.d("PhotosPickerActivity", "newVideoList: " + arrayList.size());
    }
    List<Video> list = this.videos;
    // Skip the refresh when the loaded videos match the current ones (selection is ignored)
    if (list != null && arrayList.size() == list.size()) {
      boolean unchanged = true;
      int index = 0;
      for (Object obj : arrayList) {
        int nextIndex = index + 1;
        // index goes negative only after int overflow, which throws rather than reading a wrong
        // element.
        if (index < 0) {
          CollectionsKt.throwIndexOverflow();
          throw null;
        }
        Video video = (Video) obj;
        // The comparison is by position, so the same videos in a different order count as a
        // change.
        Video other = list.get(index);
        Intrinsics.checkNotNullParameter(other, "other");
        if (!Intrinsics.areEqual(video.uri, other.uri)
            || !Intrinsics.areEqual(video.date, other.date)
            || video.duration != other.duration) {
          unchanged = false;
          break;
        }
        index = nextIndex;
      }
      if (unchanged) {
        return;
      }
    }
    // Logs the no-video case only on the first load, not when a later reload comes back empty.
    if (this.videos == null && arrayList.isEmpty()) {
      GaTrackingKt.logPhotosPicker(
          this, PhotosPickerAction.initWithNoVideo, null);
    }
    this.videos = arrayList;
    // A reload invalidates old positions, so the selection is cleared and the button returns to
    // its nothing-selected state.
    setSelectedIndexPath(null);
    PlayerControlsBinding2 playerControlsBinding2 = this.binding;
    if (playerControlsBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    List<Video> list2 = this.videos;
    // Visibility is 0 only when the loaded list is empty and 8 otherwise. videos cannot be null
    // here because it was just assigned a non-null list.
    playerControlsBinding2.controls.setVisibility(
        (list2 != null && list2.isEmpty()) ? 0 : 8);
    ArrayList<VideosWithDate> arrayList2 = this.videosWithDate;
    arrayList2.clear();
    ArrayList groupVideos = new ArrayList();
    List<Video> list3 = this.videos;
    String groupDate = null;
    if (list3 != null) {
      for (Video video : list3) {
        // Only consecutive videos with equal date strings are grouped, so grouping depends on the
        // query's sort order. For example, dates A, A, B, A give the groups A(2), B(1), A(1).
        if (groupDate != null && !Intrinsics.areEqual(video.date, groupDate)) {
          arrayList2.add(new VideosWithDate(groupDate, groupVideos));
          groupVideos = new ArrayList();
        }
        groupVideos.add(video);
        groupDate = video.date;
      }
    }
    // Flushes the last open group. With no videos, groupDate stays null and no date group is added.
    if (groupDate != null && !groupVideos.isEmpty()) {
      arrayList2.add(new VideosWithDate(groupDate, groupVideos));
    }
    // Guide entry placed in front of all date groups
    Uri parse = Uri.parse("guide://pc");
    Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
    // The guide row is a Video with a guide-scheme URI, an empty date and zero duration;
    // PhotosPickerItemClickListener recognizes it by that scheme.
    List guideVideos = CollectionsKt.listOf(new Video(parse, "", 0));
    // Inserted at index 0 after grouping, so real date groups start at section 1. This group is
    // added even when there are no videos.
    arrayList2.add(0, new VideosWithDate("", guideVideos));
    DateGroupAdapter dateGroupAdapter = this.recyclerViewAdapter;
    if (dateGroupAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
      throw null;
    }
    ArrayList<VideosWithDate> videosWithDateList = this.videosWithDate;
    Intrinsics.checkNotNullParameter(videosWithDateList, "videosWithDateList");
    // The adapter gets the same list object and a full refresh, since groups may have been added,
    // removed or reordered.
    dateGroupAdapter.dateGroups = videosWithDateList;
    dateGroupAdapter.notifyDataSetChanged();
  }
}
