-- Tables and rows of the test platform's database, run once when the data source opens.
RUNSCRIPT FROM 'classpath:com/huawei/corona/core/datamodel/sqlmap/corona-tables.sql';

INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (1, 'ProductName', 0, 0, 'TestPlatform', 2);
INSERT INTO T_CONFIG (innerIndex, configName, nodeType, nodeId, configValue, valueType) VALUES (2, 'OtpVersion', 0, 0, '1', 0);

INSERT INTO T_NODE (nodeIndex, nodeType, nodeId, hostName, username, ipAddress, nodeName) VALUES (1, 20, 1, 'localhost', 'corona', '127.0.0.1', 'so-1');
INSERT INTO T_NODE (nodeIndex, nodeType, nodeId, hostName, username, ipAddress, nodeName) VALUES (2, 30, 1, 'localhost', 'corona', '127.0.0.1', 'cmso-1');

-- Part C (logging, OAM, KPI, statistics): section thresholds of the statistic type C_STAT, kept out of order.
INSERT INTO T_STATISTICCONFIG (innerIndex, statisticType, criticalValue) VALUES (300, 'C_STAT', 50);
INSERT INTO T_STATISTICCONFIG (innerIndex, statisticType, criticalValue) VALUES (301, 'C_STAT', 10);
