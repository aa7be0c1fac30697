/*
 * Holds a list of host strings and a set of single string fields, all public and null until
 * assigned; no methods act on them.
 */
package com.fenmerio.sun.bean;

import java.util.List;

public class Strings {
  public List<String> host;
  public String splash;
  public String ad;
  public String policy;
  public String toast;
  public String payment;
  public String unlock;
  public String premiss;
  public String vip;
  public String params;
  public String video;
  public String photo;
  public String policyUrl;
  public String media;
  public String authorizeZfb;
  public String feed;
  public String key;
}
