/*
 * Serializable image attachment of a timeline entry: content hash, hash type, MIME type, location
 * and size. getUri turns the stored url into a Uri, as a local file or a remote address depending
 * on its form.
 */
package com.renredor.deliveries.data;

import android.content.Context;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

import util.FileUtils;

public class TimelineImage implements com.renredor.deliveries.data.contracts.TimelineImage, Serializable {
  private final String hash;
  @SerializedName("hash_type")
  private final String hashType;
  private final String mime;
  private final String url;
  private final long size;

  public TimelineImage(String hash, String hashType, String mime, String url, long size) {
    this.hash = hash;
    this.hashType = hashType;
    this.mime = mime;
    this.url = url;
    this.size = size;
  }

  @Override
  public String getHash() {
    return hash;
  }

  public String getHashType() {
    return hashType;
  }

  public String getMime() {
    return mime;
  }

  public long getSize() {
    return size;
  }

  @Override
  public Uri getUri(Context context) {
    // A leading slash marks an absolute local path, which FileUtils turns into a file Uri;
    // anything else, such as an http address, is parsed as a URI string.
    if (url == null) return null;
    //
    // Absolute paths refer to local files
    //
    return url.startsWith("/") ? FileUtils.getFileUri(context, new File(url)) : Uri.parse(url);
  }

  @Override
  public String getUrl() {
    return url;
  }
}
