package com.zalberix;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_background = 0x7f0800a8;
        public static int ic_launcher_foreground = 0x7f0800a9;
    }

    public static final class font {
        private font() {
        }

        public static int inter_bold = 0x7f090000;
        public static int inter_extrabold = 0x7f090001;
        public static int inter_medium = 0x7f090002;
        public static int inter_regular = 0x7f090003;
        public static int inter_semibold = 0x7f090004;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_round = 0x7f0f0001;
    }

    public static final class raw {
        private raw() {
        }

        public static int empty_state = 0x7f110000;
        public static int splash_animation = 0x7f110002;
        public static int success_animation = 0x7f110003;
    }

    public static final class string {
        private string() {
        }

        public static int action_add = 0x7f12001b;
        public static int action_approve = 0x7f12001c;
        public static int action_back = 0x7f12001d;
        public static int action_cancel = 0x7f12001e;
        public static int action_close = 0x7f12001f;
        public static int action_confirm = 0x7f120020;
        public static int action_delete = 0x7f120021;
        public static int action_download = 0x7f120022;
        public static int action_edit = 0x7f120023;
        public static int action_filter = 0x7f120024;
        public static int action_login = 0x7f120025;
        public static int action_logout = 0x7f120026;
        public static int action_refresh = 0x7f120027;
        public static int action_reject = 0x7f120028;
        public static int action_save = 0x7f120029;
        public static int action_search = 0x7f12002a;
        public static int action_submit = 0x7f12002b;
        public static int action_upload = 0x7f12002c;
        public static int action_view_all = 0x7f12002d;
        public static int app_name = 0x7f120031;
        public static int app_tagline = 0x7f120032;
        public static int attendance_already_checked_in = 0x7f120034;
        public static int attendance_already_checked_out = 0x7f120035;
        public static int attendance_check_in = 0x7f120036;
        public static int attendance_check_out = 0x7f120037;
        public static int attendance_fetching_location = 0x7f120038;
        public static int attendance_location = 0x7f120039;
        public static int attendance_location_unavailable = 0x7f12003a;
        public static int attendance_office_hours = 0x7f12003b;
        public static int attendance_success_check_in = 0x7f12003c;
        public static int attendance_success_check_out = 0x7f12003d;
        public static int attendance_time = 0x7f12003e;
        public static int attendance_title = 0x7f12003f;
        public static int attendance_work_schedule = 0x7f120040;
        public static int calendar_events = 0x7f120047;
        public static int calendar_holiday = 0x7f120048;
        public static int calendar_leave_day = 0x7f120049;
        public static int calendar_national_holiday = 0x7f12004a;
        public static int calendar_title = 0x7f12004b;
        public static int calendar_working_day = 0x7f12004c;
        public static int cuti_annual = 0x7f12006d;
        public static int cuti_days = 0x7f12006e;
        public static int cuti_end_date = 0x7f12006f;
        public static int cuti_history = 0x7f120070;
        public static int cuti_important = 0x7f120071;
        public static int cuti_new_request = 0x7f120072;
        public static int cuti_reason = 0x7f120073;
        public static int cuti_remaining = 0x7f120074;
        public static int cuti_sick = 0x7f120075;
        public static int cuti_start_date = 0x7f120076;
        public static int cuti_title = 0x7f120077;
        public static int cuti_total = 0x7f120078;
        public static int cuti_used = 0x7f120079;
        public static int data_diri_birth_date = 0x7f12007a;
        public static int data_diri_birth_place = 0x7f12007b;
        public static int data_diri_blood_type = 0x7f12007c;
        public static int data_diri_divorced = 0x7f12007d;
        public static int data_diri_education = 0x7f12007e;
        public static int data_diri_female = 0x7f12007f;
        public static int data_diri_full_name = 0x7f120080;
        public static int data_diri_gender = 0x7f120081;
        public static int data_diri_male = 0x7f120082;
        public static int data_diri_marital_status = 0x7f120083;
        public static int data_diri_married = 0x7f120084;
        public static int data_diri_nik = 0x7f120085;
        public static int data_diri_religion = 0x7f120086;
        public static int data_diri_single = 0x7f120087;
        public static int data_diri_title = 0x7f120088;
        public static int dokumen_certificates = 0x7f12008c;
        public static int dokumen_company_docs = 0x7f12008d;
        public static int dokumen_contracts = 0x7f12008e;
        public static int dokumen_download = 0x7f12008f;
        public static int dokumen_file_size = 0x7f120090;
        public static int dokumen_last_modified = 0x7f120091;
        public static int dokumen_my_documents = 0x7f120092;
        public static int dokumen_no_documents = 0x7f120093;
        public static int dokumen_policies = 0x7f120094;
        public static int dokumen_preview = 0x7f120095;
        public static int dokumen_title = 0x7f120096;
        public static int dokumen_upload_new = 0x7f120097;
        public static int faq_all_categories = 0x7f12009e;
        public static int faq_category_attendance = 0x7f12009f;
        public static int faq_category_general = 0x7f1200a0;
        public static int faq_category_leave = 0x7f1200a1;
        public static int faq_category_salary = 0x7f1200a2;
        public static int faq_contact_support = 0x7f1200a3;
        public static int faq_no_results = 0x7f1200a4;
        public static int faq_search_hint = 0x7f1200a5;
        public static int faq_subtitle = 0x7f1200a6;
        public static int faq_title = 0x7f1200a7;
        public static int firebase_web_api_key = 0x7f1200b0;
        public static int firebase_web_app_id = 0x7f1200b1;
        public static int firebase_web_auth_domain = 0x7f1200b2;
        public static int firebase_web_measurement_id = 0x7f1200b3;
        public static int firebase_web_messaging_sender_id = 0x7f1200b4;
        public static int firebase_web_project_id = 0x7f1200b5;
        public static int firebase_web_storage_bucket = 0x7f1200b6;
        public static int gcm_defaultSenderId = 0x7f1200b7;
        public static int google_api_key = 0x7f1200bb;
        public static int google_app_id = 0x7f1200bc;
        public static int google_crash_reporting_api_key = 0x7f1200bd;
        public static int google_storage_bucket = 0x7f1200be;
        public static int history_check_in_time = 0x7f1200c0;
        public static int history_check_out_time = 0x7f1200c1;
        public static int history_days_late = 0x7f1200c2;
        public static int history_days_present = 0x7f1200c3;
        public static int history_filter_absent = 0x7f1200c4;
        public static int history_filter_all = 0x7f1200c5;
        public static int history_filter_late = 0x7f1200c6;
        public static int history_filter_present = 0x7f1200c7;
        public static int history_no_records = 0x7f1200c8;
        public static int history_this_month = 0x7f1200c9;
        public static int history_title = 0x7f1200ca;
        public static int history_work_duration = 0x7f1200cb;
        public static int home_check_in = 0x7f1200cc;
        public static int home_check_out = 0x7f1200cd;
        public static int home_greeting_afternoon = 0x7f1200ce;
        public static int home_greeting_evening = 0x7f1200cf;
        public static int home_greeting_morning = 0x7f1200d0;
        public static int home_greeting_night = 0x7f1200d1;
        public static int home_latest_announcements = 0x7f1200d2;
        public static int home_leave_used = 0x7f1200d3;
        public static int home_overtime_hours = 0x7f1200d4;
        public static int home_quick_menu = 0x7f1200d5;
        public static int home_today_attendance = 0x7f1200d6;
        public static int home_work_days = 0x7f1200d7;
        public static int home_work_summary = 0x7f1200d8;
        public static int izin_attach_letter = 0x7f1200dd;
        public static int izin_doctor_note = 0x7f1200de;
        public static int izin_end_date = 0x7f1200df;
        public static int izin_history = 0x7f1200e0;
        public static int izin_important_reason = 0x7f1200e1;
        public static int izin_new_request = 0x7f1200e2;
        public static int izin_permission = 0x7f1200e3;
        public static int izin_reason = 0x7f1200e4;
        public static int izin_sick = 0x7f1200e5;
        public static int izin_start_date = 0x7f1200e6;
        public static int izin_title = 0x7f1200e7;
        public static int label_address = 0x7f1200e8;
        public static int label_amount = 0x7f1200e9;
        public static int label_attachment = 0x7f1200ea;
        public static int label_category = 0x7f1200eb;
        public static int label_date = 0x7f1200ec;
        public static int label_department = 0x7f1200ed;
        public static int label_description = 0x7f1200ee;
        public static int label_duration = 0x7f1200ef;
        public static int label_email = 0x7f1200f0;
        public static int label_employee_id = 0x7f1200f1;
        public static int label_name = 0x7f1200f2;
        public static int label_notes = 0x7f1200f3;
        public static int label_password = 0x7f1200f4;
        public static int label_period = 0x7f1200f5;
        public static int label_phone = 0x7f1200f6;
        public static int label_position = 0x7f1200f7;
        public static int label_status = 0x7f1200f8;
        public static int label_time = 0x7f1200f9;
        public static int label_total = 0x7f1200fa;
        public static int label_type = 0x7f1200fb;
        public static int lembur_date = 0x7f1200fc;
        public static int lembur_duration = 0x7f1200fd;
        public static int lembur_end_time = 0x7f1200fe;
        public static int lembur_history = 0x7f1200ff;
        public static int lembur_new_request = 0x7f120100;
        public static int lembur_reason = 0x7f120101;
        public static int lembur_start_time = 0x7f120102;
        public static int lembur_this_month = 0x7f120103;
        public static int lembur_title = 0x7f120104;
        public static int lembur_total_hours = 0x7f120105;
        public static int login_error_empty_id = 0x7f120106;
        public static int login_error_empty_password = 0x7f120107;
        public static int login_error_invalid = 0x7f120108;
        public static int login_forgot_password = 0x7f120109;
        public static int login_hint_employee_id = 0x7f12010a;
        public static int login_hint_password = 0x7f12010b;
        public static int login_subtitle = 0x7f12010c;
        public static int login_title = 0x7f12010d;
        public static int msg_confirm_delete = 0x7f12016d;
        public static int msg_confirm_logout = 0x7f12016e;
        public static int msg_deleted = 0x7f12016f;
        public static int msg_empty_data = 0x7f120170;
        public static int msg_error = 0x7f120171;
        public static int msg_invalid_email = 0x7f120172;
        public static int msg_loading = 0x7f120173;
        public static int msg_network_error = 0x7f120174;
        public static int msg_no_results = 0x7f120175;
        public static int msg_password_mismatch = 0x7f120176;
        public static int msg_required_field = 0x7f120177;
        public static int msg_saved = 0x7f120178;
        public static int msg_submitted = 0x7f120179;
        public static int msg_success = 0x7f12017a;
        public static int nav_attendance = 0x7f1201b9;
        public static int nav_history = 0x7f1201ba;
        public static int nav_home = 0x7f1201bb;
        public static int nav_profile = 0x7f1201bc;
        public static int notifikasi_all = 0x7f1201bf;
        public static int notifikasi_empty = 0x7f1201c0;
        public static int notifikasi_mark_all_read = 0x7f1201c1;
        public static int notifikasi_older = 0x7f1201c2;
        public static int notifikasi_title = 0x7f1201c3;
        public static int notifikasi_today = 0x7f1201c4;
        public static int notifikasi_unread = 0x7f1201c5;
        public static int notifikasi_yesterday = 0x7f1201c6;
        public static int pengumuman_all = 0x7f1201cc;
        public static int pengumuman_company = 0x7f1201cd;
        public static int pengumuman_hr = 0x7f1201ce;
        public static int pengumuman_it = 0x7f1201cf;
        public static int pengumuman_no_announcements = 0x7f1201d0;
        public static int pengumuman_title = 0x7f1201d1;
        public static int profile_announcement = 0x7f1201d2;
        public static int profile_calendar = 0x7f1201d3;
        public static int profile_change_password = 0x7f1201d4;
        public static int profile_documents = 0x7f1201d5;
        public static int profile_edit_photo = 0x7f1201d6;
        public static int profile_employee_type = 0x7f1201d7;
        public static int profile_faq = 0x7f1201d8;
        public static int profile_join_date = 0x7f1201d9;
        public static int profile_leave = 0x7f1201da;
        public static int profile_notification = 0x7f1201db;
        public static int profile_org_structure = 0x7f1201dc;
        public static int profile_overtime = 0x7f1201dd;
        public static int profile_permission = 0x7f1201de;
        public static int profile_personal_data = 0x7f1201df;
        public static int profile_personal_info = 0x7f1201e0;
        public static int profile_reimbursement = 0x7f1201e1;
        public static int profile_salary = 0x7f1201e2;
        public static int profile_supervisor = 0x7f1201e3;
        public static int profile_title = 0x7f1201e4;
        public static int profile_work_info = 0x7f1201e5;
        public static int project_id = 0x7f1201e6;
        public static int reimbursement_accommodation = 0x7f1201e9;
        public static int reimbursement_amount = 0x7f1201ea;
        public static int reimbursement_approved_amount = 0x7f1201eb;
        public static int reimbursement_category = 0x7f1201ec;
        public static int reimbursement_history = 0x7f1201ed;
        public static int reimbursement_meal = 0x7f1201ee;
        public static int reimbursement_medical = 0x7f1201ef;
        public static int reimbursement_new_request = 0x7f1201f0;
        public static int reimbursement_other = 0x7f1201f1;
        public static int reimbursement_pending_amount = 0x7f1201f2;
        public static int reimbursement_receipt = 0x7f1201f3;
        public static int reimbursement_title = 0x7f1201f4;
        public static int reimbursement_transport = 0x7f1201f5;
        public static int slip_gaji_allowance = 0x7f1201fd;
        public static int slip_gaji_basic = 0x7f1201fe;
        public static int slip_gaji_bpjs = 0x7f1201ff;
        public static int slip_gaji_deduction = 0x7f120200;
        public static int slip_gaji_download = 0x7f120201;
        public static int slip_gaji_health = 0x7f120202;
        public static int slip_gaji_meal = 0x7f120203;
        public static int slip_gaji_net = 0x7f120204;
        public static int slip_gaji_select_month = 0x7f120205;
        public static int slip_gaji_tax = 0x7f120206;
        public static int slip_gaji_title = 0x7f120207;
        public static int slip_gaji_transport = 0x7f120208;
        public static int splash_loading = 0x7f120209;
        public static int status_active = 0x7f12020d;
        public static int status_approved = 0x7f12020e;
        public static int status_completed = 0x7f120210;
        public static int status_inactive = 0x7f120211;
        public static int status_late = 0x7f120212;
        public static int status_on_time = 0x7f120213;
        public static int status_pending = 0x7f120214;
        public static int status_rejected = 0x7f120215;
        public static int struktur_org_departments = 0x7f120216;
        public static int struktur_org_director = 0x7f120217;
        public static int struktur_org_manager = 0x7f120218;
        public static int struktur_org_search_employee = 0x7f120219;
        public static int struktur_org_staff = 0x7f12021a;
        public static int struktur_org_title = 0x7f12021b;
        public static int struktur_org_total_employees = 0x7f12021c;
        public static int ubah_password_confirm = 0x7f120222;
        public static int ubah_password_current = 0x7f120223;
        public static int ubah_password_error_too_short = 0x7f120224;
        public static int ubah_password_error_wrong_current = 0x7f120225;
        public static int ubah_password_new = 0x7f120226;
        public static int ubah_password_requirements = 0x7f120227;
        public static int ubah_password_success = 0x7f120228;
        public static int ubah_password_title = 0x7f120229;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_ZalbeRix = 0x7f130226;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
        public static int network_security_config = 0x7f150002;
    }

    public static final class color {
        private color() {
        }

        public static int black = 0x7f060022;
        public static int purple_200 = 0x7f0602e6;
        public static int purple_500 = 0x7f0602e7;
        public static int purple_700 = 0x7f0602e8;
        public static int teal_200 = 0x7f0602f5;
        public static int teal_700 = 0x7f0602f6;
        public static int white = 0x7f0602fb;
    }
}
