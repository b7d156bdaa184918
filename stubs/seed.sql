CREATE SCHEMA health;
CREATE TABLE health.clinics (id INTEGER PRIMARY KEY, name VARCHAR(100), opened DATE);
INSERT INTO health.clinics VALUES (1, 'North Clinic', DATE '2019-03-01'), (2, 'River Clinic', DATE '2021-06-15');
CREATE TABLE health.visits (clinic_id INTEGER, visit_month DATE, visits INTEGER);
INSERT INTO health.visits VALUES (1, DATE '2024-01-01', 120), (2, DATE '2024-01-01', 85);
