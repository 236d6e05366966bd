/*
 * Stand-in for Umeng's update SDK (served by no registry): an available update; the stand-in never has one.
 */
package com.umeng.update;

public class UpdateResponse {
}
