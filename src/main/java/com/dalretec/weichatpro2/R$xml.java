package com.dalretec.weichatpro2;

/**
 * XML resource ids use type byte 0x13. These entries are separate files, not parts of one file.
 */
public final class R$xml {
  public static int backup_rules = 0x6f130000;

  public static int data_extraction_rules = 0x6f130001;

  public static int file_paths = 0x6f130002;

  private R$xml() {}
}
