package com.example.alexl.dvceicd.http.model;

import java.io.Serializable;

/**
 * What the user may do with a device: run (write registers), conf (configure), dev (device settings).
 */
public class Permissions implements Serializable {
    private boolean run;
    private boolean conf;
    private boolean dev;

    public boolean getRun() { return run; }
    public void setRun(boolean run) { this.run = run; }
    public boolean getConf() { return conf; }
    public void setConf(boolean conf) { this.conf = conf; }
    public boolean getDev() { return dev; }
    public void setDev(boolean dev) { this.dev = dev; }
}
