/*
 * Adds nothing to Comment, so a post carries the same permissions and user.
 */
package com.prinorix.entity.social;

public class Post extends Comment {
}
