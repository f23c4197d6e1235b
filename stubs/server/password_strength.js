// The password-strength script the stand-in server hands out (GET /js/password_strength.js): one
// point each for 8 characters or more, letters and digits, and another sign; none when the password
// holds the user name.
var PasswordStrength = {
    getPasswordStrengthObj: function (username, password) {
        var level = 0;
        if (password.length >= 8) level++;
        if (/[a-zA-Z]/.test(password) && /[0-9]/.test(password)) level++;
        if (/[^a-zA-Z0-9]/.test(password)) level++;
        if (username && password.toLowerCase().indexOf(username.toLowerCase()) >= 0) level = 0;
        var words = [["Weak", "\u0e2d\u0e48\u0e2d\u0e19"], ["Fair", "\u0e1e\u0e2d\u0e43\u0e0a\u0e49"], ["Good", "\u0e14\u0e35"], ["Strong", "\u0e41\u0e02\u0e47\u0e07\u0e41\u0e23\u0e07"]][level];
        return {
            strength_level: String(level),
            strength_description: words[0],
            strength_description_th: words[1],
            strength_description_en: words[0],
            strength_html_color: ["#d9534f", "#f0ad4e", "#5bc0de", "#5cb85c"][level],
            strength_div_width: (25 * (level + 1)) + "%"
        };
    }
};
