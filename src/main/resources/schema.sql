CREATE SCHEMA IF NOT EXISTS common_masters;
CREATE SCHEMA IF NOT EXISTS access_management;

CREATE TABLE IF NOT EXISTS common_masters.masters_in_master_m (
    mim_maintenance_id bigint PRIMARY KEY,
    mim_code_value_description varchar(150),
    mim_code_value varchar(50),
    mim_code varchar(100),
    status_id varchar(255)
);

CREATE TABLE IF NOT EXISTS common_masters.constant_m (
    constant_id bigint PRIMARY KEY,
    constant_key varchar(100),
    constant_value varchar(100),
    status_id varchar(1)
);

CREATE TABLE IF NOT EXISTS access_management.user_m (
    user_id bigint PRIMARY KEY,
    user_name varchar(255),
    designation varchar(255),
    password varchar(255),
    user_department_id varchar(255),
    user_manager_id varchar(255),
    user_branch_id varchar(255),
    product_access varchar(255),
    country_code varchar(3),
    user_contact_no varchar(255),
    user_email varchar(255),
    user_reporting_branch_id bigint,
    remarks varchar(255),
    user_code varchar(255),
    user_employment_status varchar(10),
    inactive_date_time timestamp,
    status_id varchar(255),
    user_theme varchar(255),
    user_language varchar(255),
    color_scheme_type varchar(255),
    layout_type varchar(255)
);
