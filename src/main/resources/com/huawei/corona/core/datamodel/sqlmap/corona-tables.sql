-- DDL of the five tables the framework loads (H2 / ANSI SQL).
CREATE TABLE IF NOT EXISTS T_CONFIG (
    innerIndex INT PRIMARY KEY,
    configName VARCHAR(128) NOT NULL,
    catalogIndex VARCHAR(64),
    nodeType INT DEFAULT 0 NOT NULL,
    nodeId INT DEFAULT 0 NOT NULL,
    configValue VARCHAR(1024),
    configRule VARCHAR(256),
    defaultValue VARCHAR(1024),
    configLevel INT DEFAULT 0,
    configDesc VARCHAR(512),
    version VARCHAR(32),
    valueType INT DEFAULT 0,
    affectTypeID INT DEFAULT 0,
    enumName VARCHAR(128),
    opMask INT DEFAULT 0,
    UNIQUE (configName, nodeType, nodeId)
);

CREATE TABLE IF NOT EXISTS T_NODE (
    nodeIndex INT PRIMARY KEY,
    nodeType INT NOT NULL,
    nodeId INT NOT NULL,
    hostName VARCHAR(128),
    username VARCHAR(64),
    ipAddress VARCHAR(64),
    nodeName VARCHAR(128),
    UNIQUE (nodeType, nodeId)
);

CREATE TABLE IF NOT EXISTS T_ALARMPOLICY (
    alarmId VARCHAR(32) NOT NULL,
    alarmName VARCHAR(128),
    nodeType INT DEFAULT 0 NOT NULL,
    nodeId INT DEFAULT 0 NOT NULL,
    alarmMonInterval INT DEFAULT 0,
    alarmMonTimes INT DEFAULT 0,
    clearMonInterval INT DEFAULT 0,
    clearMonTimes INT DEFAULT 0,
    alarmType INT DEFAULT 0,
    suppressionTime INT DEFAULT 0,
    PRIMARY KEY (alarmId, nodeType, nodeId)
);

CREATE TABLE IF NOT EXISTS T_JAVAPARAMETERVALIDATE (
    className VARCHAR(256) NOT NULL,
    fieldName VARCHAR(128) NOT NULL,
    optional INT DEFAULT 0,
    empty INT DEFAULT 0,
    pattern VARCHAR(512),
    resultCode INT DEFAULT 0,
    exhibitName VARCHAR(128),
    customizeChecker VARCHAR(256),
    PRIMARY KEY (className, fieldName)
);

CREATE TABLE IF NOT EXISTS T_STATISTICCONFIG (
    innerIndex INT PRIMARY KEY,
    statisticType VARCHAR(64) NOT NULL,
    criticalValue BIGINT DEFAULT 0
);
