INSERT INTO common_masters.masters_in_master_m VALUES
    (1, 'Active', 'A', 'STATUS', 'A'),
    (2, 'Inactive', 'I', 'STATUS', 'A')
ON CONFLICT DO NOTHING;
INSERT INTO common_masters.constant_m VALUES (1, 'BUSINESS_DATE', '2026-04-01', 'A') ON CONFLICT DO NOTHING;
INSERT INTO access_management.user_m (user_id, user_name, designation, user_email, user_code, status_id) VALUES
    (1, 'Asha Rao', 'Manager', 'asha.rao@example.com', 'ASHA01', 'A'),
    (2, 'Vikram Das', 'Clerk', 'vikram.das@example.com', 'VIKRAM02', 'I')
ON CONFLICT DO NOTHING;
