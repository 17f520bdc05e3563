-- Run once by the host's SqlMapClientFactory stand-in when it opens the default data source:
-- the project's tables, then the sample rows of this platform home.
RUNSCRIPT FROM 'classpath:com/huawei/corona/core/datamodel/sqlmap/corona-tables.sql';

INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (1, 'ProductName', 0, 0, 'ExamplePlatform', 2);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (2, 'OtpVersion', 0, 0, '2', 0);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (3, 'MinSerializeTableInterval', 0, 0, '600', 0);

INSERT INTO T_NODE (nodeIndex, nodeType, nodeId, hostName, username, ipAddress, nodeName) VALUES (1, 20, 1, 'localhost', 'corona', '127.0.0.1', 'so-1');
INSERT INTO T_NODE (nodeIndex, nodeType, nodeId, hostName, username, ipAddress, nodeName) VALUES (2, 30, 1, 'localhost', 'corona', '127.0.0.1', 'cmso-1');
INSERT INTO T_NODE (nodeIndex, nodeType, nodeId, hostName, username, ipAddress, nodeName) VALUES (3, 40, 1, 'localhost', 'corona', '127.0.0.1', 'dr-1');

INSERT INTO T_ALARMPOLICY (alarmId, alarmName, nodeType, nodeId, alarmMonInterval, alarmMonTimes, clearMonInterval, clearMonTimes, alarmType, suppressionTime) VALUES ('100001', 'ExampleAlarm', 0, 0, 60, 1, 60, 1, 1, 0);

INSERT INTO T_JAVAPARAMETERVALIDATE (className, fieldName, optional, empty, pattern, resultCode, exhibitName) VALUES ('com.huawei.corona.example.ExampleRequest', 'userId', 0, 0, '[0-9]{1,10}', 10, 'userId');

INSERT INTO T_STATISTICCONFIG (innerIndex, statisticType, criticalValue) VALUES (1, 'ExampleDelay', 100);
INSERT INTO T_STATISTICCONFIG (innerIndex, statisticType, criticalValue) VALUES (2, 'ExampleDelay', 500);
