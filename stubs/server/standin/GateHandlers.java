/*
 * Stand-in trading server (not the real trading back end): the gate and login exchange. The stock
 * master files, the login check with its account records, the session registration and the OTP
 * answer.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

final class GateHandlers {

    private static final int CNV_REPLY = 0x7FF2;
    private static final int BLOCK = 4096;
    private static final String[] FILES = {"master.tbl", "master_eng.tbl"};

    private GateHandlers() {
    }

    static void register(TradingServer server) {
        Market m = server.market;
        Handler cnv = (r, s) -> {
            switch (r.u8(16)) {
                case 0x70:
                    s.language = r.text(23, 1);
                    return fileList(r);
                case 0x71:
                    return file(r, m, r.i32(18));
                case 0x20:
                    return login(r, s, m, server);
                case 0x13:
                    return otp(r, m);
                default:
                    return null;
            }
        };
        server.on(0xFFF2, 0, cnv);
        server.on(0x7FF2, 0, cnv);
        server.on(0x7FF8, 127, (r, s) -> {
            s.user = m.user(r.text(16, 15));
            s.language = r.text(111, 1);
            if (s.user != null) {
                s.user.language = s.language;
            }
            Reply reply = new Reply().fix("TCP", 3).i32(s.index).i32(server.autoPort());
            return one(reply.packet(0x7FF8, 0, r.wid, r.requestKey));
        });
    }

    static List<byte[]> one(byte[] packet) {
        return Collections.singletonList(packet);
    }

    private static Reply cnv(int type, int error) {
        return new Reply().u8(type).u8(error);
    }

    private static List<byte[]> fileList(Request r) {
        Reply list = cnv(0x70, 0).u8(0x0A).i32(FILES.length);
        for (int i = 0; i < FILES.length; i++) {
            String path = "/master/" + FILES[i];
            list.i32(i + 1).u8(1).i32(path.length()).fix(path, path.length()).i32(0).i32(0);
        }
        return Arrays.asList(list.packet(CNV_REPLY, 0, r.wid, r.requestKey),
                cnv(0x70, 0).u8(0x0B).packet(CNV_REPLY, 0, r.wid, r.requestKey));
    }

    /** A master file: gzip'd lines of separator (2), code (12), credit (6) and name. */
    static byte[] master(Market m, boolean english) throws IOException {
        StringBuilder text = new StringBuilder("# separator code credit name\n");
        for (Market.Stock s : m.stocks.values()) {
            text.append(String.format("%-2s%-12s%-6s%s%n", s.separator, s.code, s.credit,
                    english ? s.nameEn : s.name));
        }
        for (Market.Sector s : m.sectors.values()) {
            text.append(String.format("%-2s%-12s%-6s%s%n", "81", s.code, "", english ? s.nameEn : s.name));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static List<byte[]> file(Request r, Market m, int seqNo) throws IOException {
        byte[] body = master(m, seqNo == 2);
        int blocks = (body.length + BLOCK - 1) / BLOCK;
        List<byte[]> out = new ArrayList<>();
        out.add(cnv(0x72, 0).i32(seqNo).i32(body.length).i32(blocks).packet(CNV_REPLY, 0, r.wid, r.requestKey));
        for (int i = 0; i < blocks; i++) {
            byte[] data = Arrays.copyOfRange(body, i * BLOCK, Math.min(body.length, (i + 1) * BLOCK));
            out.add(cnv(0x73, 0).i32(seqNo).i32(i + 1).i32(data.length).raw(data)
                    .packet(CNV_REPLY, 0, r.wid, r.requestKey));
        }
        out.add(cnv(0x79, 0).i32(seqNo).packet(CNV_REPLY, 0, r.wid, r.requestKey));
        return out;
    }

    /** The typed password: each character XOR 3, padded with spaces that are not encoded. */
    private static String password(Request r) {
        byte[] b = Arrays.copyOfRange(r.data, 33, 49);
        int end = b.length;
        while (end > 0 && b[end - 1] == ' ') {
            end--;
        }
        for (int i = 0; i < end; i++) {
            b[i] ^= 3;
        }
        return new String(b, 0, end, StandardCharsets.US_ASCII);
    }

    private static List<byte[]> login(Request r, Session s, Market m, TradingServer server) {
        Market.User u = m.user(r.text(18, 15));
        if (u == null || !u.password.equals(password(r))) {
            String text = m.config.getOrDefault("msg.login_failed." + s.language,
                    m.config.get("msg.login_failed.E"));
            return one(cnv(0x20, 0x7F).raw(text.getBytes(StandardCharsets.UTF_8))
                    .packet(CNV_REPLY, 0, r.wid, r.requestKey));
        }
        Reply p = cnv(0x20, 0);
        p.fix("127.0.0.1", 15).fix("127.0.0.1", 15).fix("TCP", 3);
        p.i32(server.mainPort()).i32(server.autoPort());
        p.fix(m.today() + "090000", 14).fix("1", 1).fix(u.ssn, 20).fix(u.name, 40).fix("", 26);
        p.fix("01", 2).fix("001", 3).fix("01", 2).fix("", 19).fix("1", 4).fix("1", 4);
        p.fix("001", 3).fix("001", 3).fix("1", 1).fix(u.otpIndex, 2).fix(u.otp, 13);
        p.fix(m.config.get("lastVersion"), 10).fix(m.config.get("acceptedVersion"), 10);
        p.fix(String.format("%4d", u.accounts.size()), 4);
        for (Market.Account a : u.accounts) {
            p.fix(a.id(), 12).fix(a.pass, 13).fix("1", 1).fix(a.name, 40);
            for (int i = 0; i < 3; i++) {
                Market.Bank b = i < a.banks.size() ? a.banks.get(i) : null;
                p.fix(b == null ? "" : b.code, 4).fix(b == null ? "" : b.name, 10)
                        .fix(b == null ? "" : b.account, 40);
            }
        }
        return one(p.packet(CNV_REPLY, 0, r.wid, r.requestKey));
    }

    /** The app checks the code itself and sends 'I' (right) or 'E' (wrong); errors are counted. */
    private static List<byte[]> otp(Request r, Market m) {
        Market.User u = m.user(r.text(20, 15));
        Reply p = cnv(0x13, 0).u8(' ');
        if (u != null && r.u8(18) == 'I') {
            u.otpErrors = 0;
            p.u8(0).u8('4').fix("0", 1);
        } else {
            int errors = u == null ? 1 : ++u.otpErrors;
            p.u8('E').u8('4').fix(String.valueOf(errors), String.valueOf(errors).length());
        }
        return one(p.packet(CNV_REPLY, 0, r.wid, r.requestKey));
    }
}
