/*
 * Holds ids of XML resources, among them file paths, network security configuration and launcher
 * shortcuts. An id is passed to Resources.getXml or referenced where Android expects an xml
 * resource.
 */
package com.gardetec.noon;

public final class R$xml {
  public static int anythink_bk_gdt_file_path = 2131886080;

  public static int anythink_bk_tt_file_path = 2131886082;

  public static int file_path = 2131886084;

  public static int network_security_config = 2131886087;

  public static int shortcuts = 2131886089;
}
