/*
 * Stand-in for the Umeng update SDK's com.umeng.update.UpdateResponse (not served by any registry).
 */
package com.umeng.update;

/**
 * Has no fields, unlike the SDK's class, which carries the new version and its update log.
 */
public class UpdateResponse {
}
