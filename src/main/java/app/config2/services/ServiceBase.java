package app.config2.services;

import app.config2.BaseConfigEntity;

/** A service of the remote config. */
public class ServiceBase extends BaseConfigEntity {
}
