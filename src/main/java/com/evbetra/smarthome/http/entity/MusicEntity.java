/*
 * Maps a list of tracks, each a file name with an index, and exposes that list through getData for
 * BaseXlvResp.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.util.List;

/**
 * Tracks stored on a music device.
 */
public class MusicEntity extends BaseXlvResp {

    private BodyBean body;

    @Override
    public List<BodyBean.MusicsBean> getData() {
        // A missing body yields null instead of throwing.
        return body == null ? null : body.musics;
    }

    public static class BodyBean {
        private List<MusicsBean> musics;

        public static class MusicsBean {
            private String fileName;
            private int index;

            public String getFileName() { return fileName; }

            public int getIndex() { return index; }
        }
    }
}
