/*
 * Stores dependencies into a VerticalTimelineFragment by writing its package-private fields
 * directly, with one static setter per field and no other logic. Callers must run these setters
 * before the fragment's view is created, because onCreateView reads initialDelivery and
 * onViewCreated uses deliveryFuture and ioExecutor right away.
 */
package com.renredor.deliveries.admin.timeline;

import timeline.image.TimelineImageCallback;
import timeline.image.TimelineActions;

import com.renredor.deliveries.UserContext;
import com.renredor.deliveries.data.contracts.Delivery;
import com.renredor.deliveries.data.networking.RestApi;

import com.google.common.util.concurrent.ListenableFuture;

import executors.AppExecutors;
import util.Analytics;

/**
 * Cannot be subclassed and holds no state; every member is a static setter that only assigns the
 * value it is given.
 */
public final class TimelineFragmentInjector {
    public static void setIoExecutor(VerticalTimelineFragment instance, AppExecutors ioExecutor) {
        instance.ioExecutor = ioExecutor;
    }

    public static void setInitialDelivery(VerticalTimelineFragment instance, Delivery initialDelivery) {
        instance.initialDelivery = initialDelivery;
    }

    public static void setTimelineCallbacks(VerticalTimelineFragment instance, TimelineImageCallback timelineCallbacks) {
        instance.timelineCallbacks = timelineCallbacks;
    }

    public static void setDeliveryFuture(VerticalTimelineFragment instance, ListenableFuture<Delivery> deliveryFuture) {
        instance.deliveryFuture = deliveryFuture;
    }

    public static void setAnalytics(VerticalTimelineFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void setPresenter(VerticalTimelineFragment instance, TimelineActions presenter) {
        instance.presenter = presenter;
    }

    public static void setRestApi(VerticalTimelineFragment instance, RestApi restApi) {
        instance.restApi = restApi;
    }

    /**
     * The UserContext goes into the appConfig field, which the fragment passes to every timeline
     * view model and file wrapper it builds.
     */
    public static void setAppConfig(VerticalTimelineFragment instance, UserContext appConfig) {
        instance.appConfig = appConfig;
    }
}
