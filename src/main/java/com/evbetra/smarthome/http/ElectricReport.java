package com.evbetra.smarthome.http;

import com.evbetra.smarthome.http.entity.CodeEntity;

import java.util.List;

/**
 * Energy report of a line: one kWh value per month (yearly view) or per day (monthly view).
 */
public class ElectricReport extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private int id;
            private Double kwh;

            public int getId() { return id; }

            public Double getKwh() { return kwh; }
        }
    }
}
