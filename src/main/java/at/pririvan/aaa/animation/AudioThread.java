package at.pririvan.aaa.animation;

import java.io.File;

/**
 * SKELETON
 */
class AudioThread {

    AudioThread(File soundFile) { }

    void playAsynchronousLoops(int loops) { throw new UnsupportedOperationException(); }

    void stopPlaying() { throw new UnsupportedOperationException(); }
}
