CREATE SCHEMA sales;
CREATE TABLE sales.orders (id INTEGER, city VARCHAR(50), ordered DATE);
INSERT INTO sales.orders VALUES (1, 'Oslo', DATE '2024-01-05'), (2, 'Bergen', DATE '2024-02-10');
CREATE TABLE sales.customers (id INTEGER, name VARCHAR(50));
INSERT INTO sales.customers VALUES (1, 'Ada');
