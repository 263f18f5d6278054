package com.gallatro;

import java.io.Serializable;

/**
 * An ad as the caller builds it. It goes to the player as an intent extra, so it is Serializable.
 */
public interface AdData extends Serializable {
}
