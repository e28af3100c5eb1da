package com.renvatix.communication_v2.models.progress;

/**
 * The user's progress as the backend answers it; the launcher reads none of it.
 */
public class ProgressModel {
}
