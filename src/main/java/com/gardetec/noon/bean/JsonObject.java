/*
 * An empty class with no fields or methods, so it carries no data of its own.
 */
package com.gardetec.noon.bean;

public class JsonObject {
}
