// Stand-in for PLDroidPlayer (not served): the controller a video view shows over the picture.
package com.pili.pldroid.player;

/**
 * Passed to setMediaController; it declares no methods.
 */
public interface IMediaController {
}
