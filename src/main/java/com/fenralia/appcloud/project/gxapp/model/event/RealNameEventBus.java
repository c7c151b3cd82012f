package com.fenralia.appcloud.project.gxapp.model.event;

/** Posted when a real-name form has been sent. */
public class RealNameEventBus {
}
