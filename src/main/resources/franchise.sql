CREATE TABLE `student_school_contract` (
    `suid` varchar(64) NOT NULL,
    `status` int NOT NULL,
    `total_offical_lesson` int NOT NULL,
    `consume_offical_lesson` int NOT NULL
);
