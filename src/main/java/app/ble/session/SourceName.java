/*
 * Defines an annotation holding one required string, discarded after compilation.
 */
package app.ble.session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means reflection can never read it at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceName {
	String value();
}
