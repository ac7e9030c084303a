/*
 * Sorts delivery items into three equal parts of an hour by the minute of their estimated time.
 */
package app.schedule;

import java.util.ArrayList;
import java.util.List;

public class HourlyBuckets {

    private final List<DeliveryBucket> buckets = new ArrayList<>();

    public HourlyBuckets() {
        // Fill with empty buckets
        buckets.add(0, new DeliveryBucket());
        buckets.add(1, new DeliveryBucket());
        buckets.add(2, new DeliveryBucket());
    }

    public void addItem(DeliveryItem item) {

        // Requires a non-null estimated time. The fraction minute/60, scaled by the bucket count
        // and truncated, picks the bucket: minute 19 gives 0.95, so bucket 0, and minute 25 gives
        // 1.25, so bucket 1.
        int bucketIndex = (int)((item.getEstimatedTime().getMinuteOfHour()/60.0) * getBucketCount());

        buckets.get(bucketIndex).addItem(item);
    }

    public DeliveryBucket getBucket(int index) {
        return buckets.get(index);
    }

    public int getBucketCount() {
        return buckets.size();
    }
}
