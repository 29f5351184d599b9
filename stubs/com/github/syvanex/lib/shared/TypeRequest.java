package com.github.syvanex.lib.shared;

/**
 * Replacement for the photo picker, which no registry serves: where the photo comes from.
 */
public enum TypeRequest {
    CAMERA
}
