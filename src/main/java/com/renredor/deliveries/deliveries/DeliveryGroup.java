/*
 * Holds a class value with a list of deliveries; both fields are final and set only by the
 * constructor.
 */
package com.renredor.deliveries.deliveries;

import com.renredor.deliveries.data.contracts.Delivery;

import java.util.List;

class DeliveryGroup {

  final Class itemClass;
  final List<? extends Delivery> deliveries;

  DeliveryGroup(Class itemClass, List<? extends Delivery> deliveries) {
    this.itemClass = itemClass;
    this.deliveries = deliveries;
  }
}
