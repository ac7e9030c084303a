/*
 * Growable list of delivery items for one time bucket; getItems returns the live list, so changes
 * made by callers change the bucket.
 */
package app.schedule;

import java.util.ArrayList;
import java.util.List;

public class DeliveryBucket {

    private final List<DeliveryItem> items = new ArrayList<>();

    public void addItem(DeliveryItem item) {
        this.items.add(item);
    }

    public List<DeliveryItem> getItems() {
        return this.items;
    }

    public int getCount() {
        return this.items.size();
    }


}
