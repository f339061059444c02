// Stand-in for the MoPub error codes (not served by Maven).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * Only two of MoPub's error codes are declared.
     */
    NO_FILL, VIDEO_NOT_AVAILABLE
}
