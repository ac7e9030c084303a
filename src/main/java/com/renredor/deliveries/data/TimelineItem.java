/*
 * Two Timeline implementations: TimelineItem, an immutable serializable entry built from given
 * values, and WorkTimelineWrapper, which presents a local file together with its WorkManager
 * WorkInfo as a media entry. The wrapper takes author name and email from UserContext and its time
 * from the file's modification time, and exposes job state through isLoading, retry and gerError.
 */
package com.renredor.deliveries.data;

import androidx.work.WorkInfo;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.contracts.Timeline;

import java.io.File;
import java.io.Serializable;

import org.joda.time.DateTime;

public class TimelineItem implements Serializable, Timeline {
  private final String content;
  private final String email;
  private final Long id;
  private final TimelineImage image;
  private final String kind;
  private final String name;
  private final DateTime timestamp;

  public TimelineItem(Long id, String kind, String name, String email, String content, DateTime timestamp, TimelineImage image) {
    this.id = id;
    this.kind = kind;
    this.name = name;
    this.email = email;
    this.content = content;
    this.timestamp = timestamp;
    this.image = image;
  }

  @Override
  public String getContent() {
    return content;
  }

  @Override
  public String getEmail() {
    return email;
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public com.renredor.deliveries.data.contracts.TimelineImage getImage() {
    return image;
  }

  @Override
  public String getKind() {
    return kind;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public DateTime getTimestamp() {
    return timestamp;
  }

  public static class WorkTimelineWrapper implements Timeline {
    private final File file;
    private final WorkInfo workInfo;
    private final UserContext userContext;

    public WorkTimelineWrapper(File file, WorkInfo workInfo, UserContext userContext) {
      this.file = file;
      this.workInfo = workInfo;
      this.userContext = userContext;
    }

    public String gerError() {
      return workInfo != null ? workInfo.getOutputData().getString("error") : null;
    }

    @Override
    public String getContent() {
      return null;
    }

    @Override
    public String getEmail() {
      return userContext.getEmail();
    }

    public File getFile() {
      return file;
    }

    @Override
    public Long getId() {
      // Every wrapper reports 0, so ids do not tell wrappers apart.
      return 0L;
    }

    @Override
    public com.renredor.deliveries.data.contracts.TimelineImage getImage() {
      // Passing the absolute path as url makes TimelineImage.getUri treat it as a local file;
      // hash, hash type and MIME stay null and size is 0.
      return new TimelineImage(null, null, null, file.getAbsolutePath(), 0);
    }

    @Override
    public String getKind() {
      return "media";
    }

    @Override
    public String getName() {
      return userContext.getUserName();
    }

    @Override
    public DateTime getTimestamp() {
      // File.lastModified returns 0 for a missing file, which yields the epoch start.
      return new DateTime(file.lastModified());
    }

    public WorkInfo getWorkInfo() {
      return workInfo;
    }

    public boolean isLoading() {
      // Without WorkInfo nothing is loading; otherwise loading lasts until the job reaches a
      // finished state.
      return workInfo != null && !workInfo.getState().isFinished();
    }

    /**
     * @return true if this media timeline can be retried later, false if it can't
     */
    public boolean retry() {
      // Example: no WorkInfo gives true; a finished job whose output holds a path and a
      // delivery_id of 5 gives true; a running job, or a finished one lacking path or with
      // delivery_id 0 or absent (read as 0), gives false.
      return workInfo == null || (workInfo.getState().isFinished() && workInfo.getOutputData().getString("path") != null && workInfo.getOutputData().getInt("delivery_id", 0) > 0);
    }
  }
}
