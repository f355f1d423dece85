package at.pririvan.aaa;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * SKELETON
 */
class SimpleFileFilter extends FileFilter {

    SimpleFileFilter(String[] extensions, String description) { }

    public boolean accept(File f) { throw new UnsupportedOperationException(); }

    public String getDescription() { throw new UnsupportedOperationException(); }
}
