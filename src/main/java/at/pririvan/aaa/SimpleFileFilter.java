package at.pririvan.aaa;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that accepts files with one of the given extensions (in any case).
 * Directories are always accepted, so that the user can still browse into them.
 */
class SimpleFileFilter extends FileFilter {

    /** the accepted extensions, without the dot */
    private final String[] extensions;
    /** the description shown in the file chooser */
    private final String description;

    /**
     * @param pExtensions the accepted extensions, without the dot
     * @param pDescription the description shown in the file chooser
     */
    SimpleFileFilter(String[] pExtensions, String pDescription) {
        this.extensions = pExtensions;
        this.description = pDescription;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = name.substring(dot + 1);
        for (String e : extensions) {
            if (e.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return description;
    }
}
