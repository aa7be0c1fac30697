/*
 * Records one recycled file: original and recycle paths, name, extension, size, space, type, dir
 * and a long delete time.
 */
package com.fenmerio.sun.bean;

public class RecycleItem {

  public String originalPath;
  public String name;
  public String recyclePath;
  public String ext;
  public long size;
  public String space;
  public int type;
  public String dir;
  public long deleteTime;
}
