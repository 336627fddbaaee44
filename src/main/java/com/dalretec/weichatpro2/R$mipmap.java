package com.dalretec.weichatpro2;

/**
 * Mipmap ids use type byte 0x0d, which keeps them apart from the drawable of the same name,
 * ic_launcher.
 */
public final class R$mipmap {
  public static int ic_launcher = 0x6f0d0000;

  public static int ic_launcher_round = 0x6f0d0001;

  private R$mipmap() {}
}
