/*
 * Adds nothing to Model; a version answer carries only status and message.
 */
package com.jallelix.emobile.model;

public class VersionModel extends Model {
}
