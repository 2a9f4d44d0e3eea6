/*
 * Checks that a file is non-null and an existing directory.
 */
package com.valrevik.core.util;

import java.io.File;

public final class FileUtils
{
  public static final boolean isValidDirectory(File dir)
  {
    return (dir != null) && (dir.isDirectory()) && (dir.exists());
  }
}
