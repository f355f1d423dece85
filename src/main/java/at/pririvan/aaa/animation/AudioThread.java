package at.pririvan.aaa.animation;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays a sound file (WAV) in the background. Where the machine has no audio device, this is
 * logged once and all sounds stay silent.
 */
class AudioThread {

    private static final Logger LOG = Logger.getLogger(AudioThread.class.getName());

    /** set once no audio line could be had; from then on nothing is played */
    private static volatile boolean noAudioDevice = false;

    /** the sound file to play */
    private final File soundFile;
    /** the player of the last playAsynchronousLoops, null before the first */
    private Player player = null;

    /**
     * Plays the sound file, once and then loops more times, on a daemon thread.
     */
    private final class Player extends Thread {
        private final int loops;
        private volatile boolean halted = false;
        private volatile SourceDataLine line = null;

        Player(int pLoops) {
            super("AudioThread " + soundFile.getName());
            this.loops = pLoops;
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                byte[] buffer = new byte[4096];
                for (int i = 0; i <= loops && !halted; i++) {
                    AudioInputStream in = AudioSystem.getAudioInputStream(soundFile);
                    try {
                        if (line == null) {
                            AudioFormat format = in.getFormat();
                            SourceDataLine l = AudioSystem.getSourceDataLine(format);
                            l.open(format);
                            l.start();
                            line = l;
                        }
                        int n;
                        while (!halted && (n = in.read(buffer)) > 0) {
                            line.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
                if (!halted && line != null) {
                    line.drain();
                }
            } catch (LineUnavailableException e) {
                noDevice(e);
            } catch (IllegalArgumentException e) {
                // no line at all matches the format: there is no usable audio device
                noDevice(e);
            } catch (UnsupportedAudioFileException e) {
                LOG.log(Level.WARNING, "cannot play " + soundFile, e);
            } catch (IOException e) {
                LOG.log(Level.WARNING, "cannot play " + soundFile, e);
            } finally {
                if (line != null) {
                    line.close();
                }
            }
        }

        /**
         * Stops playback; a write blocked on the line returns at once.
         */
        void halt() {
            halted = true;
            SourceDataLine l = line;
            if (l != null) {
                l.stop();
            }
        }
    }

    /**
     * @param soundFile the WAV file to play
     */
    AudioThread(File soundFile) {
        this.soundFile = soundFile;
    }

    /**
     * Starts playing the sound in the background, stopping any playback of this instance first.
     *
     * @param loops how often to play it again after the first time (0 plays it once)
     */
    synchronized void playAsynchronousLoops(int loops) {
        if (noAudioDevice) {
            return;
        }
        stopPlaying();
        player = new Player(loops);
        player.start();
    }

    /**
     * Stops the playback, if any.
     */
    synchronized void stopPlaying() {
        if (player != null) {
            player.halt();
            player = null;
        }
    }

    /**
     * Logs (only the first time) that there is no audio device, and silences all sounds.
     */
    private static synchronized void noDevice(Exception e) {
        if (!noAudioDevice) {
            noAudioDevice = true;
            LOG.log(Level.INFO, "no audio device, sounds are off: " + e);
        }
    }
}
