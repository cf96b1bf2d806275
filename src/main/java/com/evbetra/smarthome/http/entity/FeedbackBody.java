package com.evbetra.smarthome.http.entity;

import java.io.File;
import java.util.List;

/**
 * Pictures attached to a feedback.
 */
public class FeedbackBody {

    private List<File> files;

    public void setFiles(List<File> files) { this.files = files; }
}
