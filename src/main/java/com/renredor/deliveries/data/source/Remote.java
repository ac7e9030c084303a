package com.renredor.deliveries.data.source;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class is for Dagger identify remote data source
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Remote {
}
