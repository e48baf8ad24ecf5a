package com.zalreza.price.util;

/**
 * Preference helper named by the traffic list fragments' fields; nothing calls into it.
 */
public class SharedPerferenceUtil {
}
