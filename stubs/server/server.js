// Stands in for the verification service: its HTTPS API on port 443 and its socket.io endpoint
// (TLS, port 843, path /ws/socket.io), for the hosts in hosts.txt, with a self-signed certificate
// made at start. Error bodies are {"code", "message"}; the codes are the strings below. Refusals
// are 403, not 401: the JDK's HttpURLConnection drops the body of a 401 to a streamed request.
const fs = require('fs');
const https = require('https');
const path = require('path');
const { execFileSync } = require('child_process');
const busboy = require('busboy');
const { Server } = require('socket.io');
const state = require('./state');
const { hasFace } = require('./face');

const hosts = fs.readFileSync(path.join(__dirname, 'hosts.txt'), 'utf8').split(/\s+/).filter(Boolean);
const certFile = path.join(state.dataDir, 'cert.pem');
const keyFile = path.join(state.dataDir, 'key.pem');
execFileSync('openssl', ['req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '30',
    '-subj', '/CN=verifyhub stub server', '-addext', 'subjectAltName=' + hosts.map((h) => 'DNS:' + h).join(','),
    '-keyout', keyFile, '-out', certFile], { stdio: 'ignore' });
const tls = { cert: fs.readFileSync(certFile), key: fs.readFileSync(keyFile) };

// What each upload's photoType is checked as, and the input type it fills.
const MEDIA = {
    'document-photo': { kinds: ['image', 'pdf'], input: 'document-photo' },
    'custom-document-photo': { kinds: ['image', 'pdf'], input: 'custom-document-photo' },
    'selfie-photo': { kinds: ['image'], input: 'selfie-photo', face: true },
    'selfie-video': { kinds: ['video'], input: 'selfie-video' },
    'voice-video': { kinds: ['video'], input: 'voice-video' },
    'video-agreement': { kinds: ['video'], input: 'video-agreement' },
    'electronic-signature-with-full-name': { kinds: ['image'], input: 'electronic-signature' },
};
const MIN_IMAGE_SIDE = 32;
const DOCUMENT_INPUTS = ['document-photo', 'custom-document-photo'];

// Whether the rest of the document of this group may be skipped: its step is optional.
function canSkip(verification, group) {
    const step = verification.flow.verificationFlow.steps.filter((s) => DOCUMENT_INPUTS.includes(s.id))[group ?? 0];
    return Boolean(step && step.optional);
}

class HttpError extends Error {
    constructor(status, code, message) { super(message || code); this.status = status; this.code = code; }
}

function imageSize(buf) {
    if (buf.length > 24 && buf.readUInt32BE(0) === 0x89504e47 && buf.toString('ascii', 12, 16) === 'IHDR') {
        return { width: buf.readUInt32BE(16), height: buf.readUInt32BE(20) };
    }
    if (buf.length > 4 && buf[0] === 0xff && buf[1] === 0xd8) {
        let at = 2;
        while (at + 9 < buf.length && buf[at] === 0xff) {
            const marker = buf[at + 1];
            const length = buf.readUInt16BE(at + 2);
            if (marker >= 0xc0 && marker <= 0xcf && ![0xc4, 0xc8, 0xcc].includes(marker)) {
                return { width: buf.readUInt16BE(at + 7), height: buf.readUInt16BE(at + 5) };
            }
            at += 2 + length;
        }
    }
    return null;
}

function kindOf(buf) {
    const size = imageSize(buf);
    if (size) return size.width >= MIN_IMAGE_SIDE && size.height >= MIN_IMAGE_SIDE ? 'image' : 'small-image';
    if (buf.toString('latin1', 0, 5) === '%PDF-' && buf.toString('latin1', Math.max(0, buf.length - 32)).includes('%%EOF')) return 'pdf';
    if (buf.toString('latin1', 4, 8) === 'ftyp' || (buf.length > 4 && buf.readUInt32BE(0) === 0x1a45dfa3)) return 'video';
    return 'unknown';
}

// A small one-page PDF holding the text, for the e-sign documents.
function pdfOf(text) {
    const safe = text.replace(/[\\()]/g, (c) => '\\' + c);
    const content = `BT /F1 14 Tf 50 750 Td (${safe}) Tj ET`;
    const objects = [
        '<< /Type /Catalog /Pages 2 0 R >>',
        '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
        '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>',
        `<< /Length ${content.length} >>\nstream\n${content}\nendstream`,
        '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>',
    ];
    let out = '%PDF-1.4\n';
    const offsets = objects.map((body, i) => {
        const at = out.length;
        out += `${i + 1} 0 obj\n${body}\nendobj\n`;
        return at;
    });
    const xref = out.length;
    out += `xref\n0 ${objects.length + 1}\n0000000000 65535 f \n`;
    out += offsets.map((o) => String(o).padStart(10, '0') + ' 00000 n \n').join('');
    out += `trailer\n<< /Size ${objects.length + 1} /Root 1 0 R >>\nstartxref\n${xref}\n%%EOF\n`;
    return Buffer.from(out, 'latin1');
}

function readBody(req) {
    return new Promise((resolve, reject) => {
        const chunks = [];
        req.on('data', (c) => chunks.push(c));
        req.on('end', () => resolve(Buffer.concat(chunks)));
        req.on('error', reject);
    });
}

async function readJson(req) {
    const text = (await readBody(req)).toString('utf8');
    try {
        return text ? JSON.parse(text) : {};
    } catch (e) {
        throw new HttpError(400, 'request.invalid-json');
    }
}

function readMultipart(req) {
    return new Promise((resolve, reject) => {
        const fields = {};
        let file = null;
        let parser;
        try {
            parser = busboy({ headers: req.headers });
        } catch (e) {
            reject(new HttpError(400, 'request.not-multipart'));
            return;
        }
        parser.on('field', (name, value) => { fields[name] = value; });
        parser.on('file', (name, stream, info) => {
            const chunks = [];
            stream.on('data', (c) => chunks.push(c));
            stream.on('end', () => { file = { field: name, name: info.filename, data: Buffer.concat(chunks) }; });
        });
        parser.on('close', () => resolve({ fields, file }));
        parser.on('error', () => reject(new HttpError(400, 'request.invalid-multipart')));
        req.pipe(parser);
    });
}

function optionalInt(value) {
    return value === undefined || value === null || value === '' ? null : Number(value);
}

function inputLocked(verification, type, index) {
    const input = state.findInput(verification, type, index);
    if (input && ['done', 'skipped'].includes(input.status)) throw new HttpError(409, 'input.locked', 'The input is already done');
}

// One code channel: send (with a resend limit) and verify (with an attempt limit).
function sendCodeTo(verification, channel, to, inputType, prefix) {
    const limits = verification.flow.limits || {};
    inputLocked(verification, inputType, null);
    const previous = verification.codes[channel];
    if (previous && previous.sends > (limits.codeResends ?? 3)) {
        throw new HttpError(429, `${prefix}.too-many-resends`, 'Too many codes sent');
    }
    state.sendCode(verification, channel, to);
    state.setInput(verification, { type: inputType, index: null, status: 'in-progress', data: { to } });
    return { sent: true };
}

function verifyCodeOf(verification, channel, code, inputType, prefix) {
    const limits = verification.flow.limits || {};
    const sent = verification.codes[channel];
    if (!sent) throw new HttpError(400, `${prefix}.not-enough-params`, 'No code was sent');
    if (sent.attempts >= (limits.codeAttempts ?? 3)) {
        throw new HttpError(429, `${prefix}.too-many-attempts`, 'Too many attempts');
    }
    sent.attempts += 1;
    if (String(code) !== sent.code) {
        const error = sent.attempts >= (limits.codeAttempts ?? 3)
            ? { code: `${prefix}.too-many-attempts`, message: 'Too many attempts' }
            : { code: `${prefix}.wrong-confirmation-code`, message: 'Wrong code' };
        state.setInput(verification, { type: inputType, index: null, status: 'error', error, data: { to: sent.to } });
        throw new HttpError(400, error.code, error.message);
    }
    state.setInput(verification, { type: inputType, index: null, status: 'done', data: { to: sent.to } });
    return { verified: true };
}

const routes = [
    ['POST', /^\/v1\/sdk\/init$/, false, async (req) => {
        const body = await readJson(req);
        const found = state.findFlow(body.clientId, body.flowId);
        if (found.error) throw new HttpError(found.error === 'client.unknown' ? 403 : 404, found.error, 'Unknown client or flow');
        const v = state.createVerification(found.flow, body.metadata);
        return {
            accessToken: v.accessToken,
            verificationId: v.id,
            identity: { identity: v.identity },
            flowId: found.flow.flowId,
            biometricRuntime: { promptText: found.flow.voicePrompt || '' },
        };
    }],
    ['GET', /^\/v1\/translations\/([^/]+)$/, true, async (req, v, [key]) => {
        const all = v.flow.translations || {};
        if (!all[key]) throw new HttpError(404, 'translations.unknown-key');
        return all[key];
    }],
    ['GET', /^\/v1\/verifications\/[^/]+\/connection-data$/, true, async (req, v) => {
        const limits = v.flow.limits || {};
        v.connectionChecks += 1;
        const ip = req.socket.remoteAddress;
        // The addresses flagged as a VPN: the words of vpn.txt in the data dir, read at each check
        const vpnFile = path.join(state.dataDir, 'vpn.txt');
        const vpnDetected = fs.existsSync(vpnFile) && fs.readFileSync(vpnFile, 'utf8').split(/\s+/).includes(ip);
        const result = { ip, vpnDetected, attemptsLeft: Math.max(0, (limits.connectionChecks ?? 3) - v.connectionChecks) };
        state.setInput(v, { type: 'connection-data', index: null, status: vpnDetected ? 'error' : 'done', data: result,
            error: vpnDetected ? { code: 'connection.vpn-detected', message: 'VPN detected' } : undefined });
        return result;
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/([^/]+)\/(skip|omit)$/, true, async (req, v, [type, action]) => {
        const body = await readJson(req);
        const group = optionalInt(body.group);
        if (action === 'omit' && !body.skip) throw new HttpError(400, 'request.missing-field', 'skip is required');
        // A document whose page is in may still have the rest of it skipped where it can be; a
        // Brazilian driving licence has no back to ask for.
        const prior = state.findInput(v, type, group);
        const front = (prior && prior.data) || {};
        if (!(front.canSkip || (front.documentType === 'driving-license' && front.country === 'BR'))) inputLocked(v, type, group);
        const reason = new URL(req.url, 'https://x').searchParams.get('reason');
        // One skip input per type: the skip call waits for its type alone.
        state.setInput(v, { type, index: null, status: 'done', data: { documentType: body.documentType || null, group, isSkipped: true, reason } });
        return { skipped: true };
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/media$/, true, async (req, v) => {
        const { fields, file } = await readMultipart(req);
        const media = MEDIA[fields.photoType];
        if (!media) throw new HttpError(400, 'media.unknown-type', `Unknown photoType ${fields.photoType}`);
        if (!file || file.data.length === 0) throw new HttpError(400, 'media.missing-file', 'No file');
        const index = optionalInt(fields.group);
        // A document's pages share its input: only an upload of the same page again is refused.
        const prior = state.findInput(v, media.input, index);
        if (prior && prior.status === 'done' && prior.data && prior.data.file && prior.data.page === fields.page) {
            throw new HttpError(409, 'input.locked', 'The input is already done');
        }
        const dir = path.join(state.uploadsDir, v.id);
        fs.mkdirSync(dir, { recursive: true });
        const stored = path.join(dir, `${media.input}-${index ?? 0}-${fields.page || 'front'}-${path.basename(file.name || 'file')}`);
        fs.writeFileSync(stored, file.data);
        const kind = kindOf(file.data);
        // The service reads which identity document it is; a proof of residency or a custom document it does not.
        const documentId = ['passport', 'national-id', 'driving-license'].includes(fields.documentType) ? fields.documentType : null;
        const data = { ...fields, file: path.basename(stored), kind, documentId };
        console.log(`${v.id} upload ${JSON.stringify(fields)}`);
        if (DOCUMENT_INPUTS.includes(media.input)) data.canSkip = canSkip(v, index);
        state.setInput(v, { type: media.input, index, status: 'in-progress', data });
        // Checked after the answer, as the real service does; the socket tells the result.
        setImmediate(() => {
            const ok = media.kinds.includes(kind);
            const error = !ok ? { code: `media.not-${media.kinds[0]}`, message: `The file is not a valid ${media.kinds.join(' or ')}` }
                : media.face && !hasFace(file.data) ? { code: 'selfie.no-face', message: 'No face in the photo' } : null;
            state.setInput(v, !error
                ? { type: media.input, index, status: 'done', data }
                : { type: media.input, index, status: 'error', data, error });
        });
        return { uploaded: true, file: path.basename(stored) };
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/consent$/, true, async (req, v) => {
        const body = await readJson(req);
        if (!body.consentType) throw new HttpError(400, 'request.missing-field', 'consentType is required');
        inputLocked(v, 'additional-consent', null);
        state.setInput(v, { type: 'additional-consent', index: null, status: 'done', data: body });
        return { accepted: true };
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/location$/, true, async (req, v) => {
        const body = await readJson(req);
        const valid = body.skipped || body.timedOut ||
            (Math.abs(body.latitude) <= 90 && Math.abs(body.longitude) <= 180);
        if (!valid) throw new HttpError(400, 'location.invalid', 'Latitude or longitude out of range');
        console.log(`${v.id} location ${JSON.stringify(body)}`);
        state.setInput(v, { type: 'location-intelligence', index: null, status: 'done', data: body });
        return { accepted: true };
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/email\/send$/, true, async (req, v) => {
        const body = await readJson(req);
        if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(body.email || '')) throw new HttpError(400, 'email.invalid', 'Not an e-mail address');
        return sendCodeTo(v, 'email', body.email, 'email-ownership-validation', 'email');
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/email\/verify$/, true, async (req, v) => {
        const body = await readJson(req);
        return verifyCodeOf(v, 'email', body.code, 'email-ownership-validation', 'email');
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/phone\/send$/, true, async (req, v) => {
        const body = await readJson(req);
        if (!body.dialingCode || !body.phoneNumber) throw new HttpError(400, 'phone.not-enough-params', 'Dialing code and number are required');
        if (!/^\d{6,14}$/.test(String(body.phoneNumber))) throw new HttpError(400, 'phone.invalid-phone-number', 'Not a phone number');
        return sendCodeTo(v, 'sms', `+${String(body.dialingCode).replace('+', '')}${body.phoneNumber}`, 'phone-ownership-validation', 'phone');
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/phone\/verify$/, true, async (req, v) => {
        const body = await readJson(req);
        return verifyCodeOf(v, 'sms', body.code, 'phone-ownership-validation', 'phone');
    }],
    ['GET', /^\/v1\/verifications\/[^/]+\/esign\/documents$/, true, async (req, v) => {
        return (v.flow.esignDocuments || []).map((d) => ({
            id: d.id, name: d.name, url: `https://${req.headers.host}/v1/esign/documents/${v.flow.flowId}/${d.id}.pdf`,
        }));
    }],
    ['GET', /^\/v1\/esign\/documents\/([^/]+)\/([^/]+)\.pdf$/, true, async (req, v, [flowId, id]) => {
        const doc = flowId === v.flow.flowId && (v.flow.esignDocuments || []).find((d) => d.id === id);
        // A document without text has no file to serve.
        if (!doc || !doc.text) throw new HttpError(404, 'esign.unknown-document');
        return { raw: pdfOf(doc.text), type: 'application/pdf' };
    }],
    ['POST', /^\/v1\/verifications\/[^/]+\/esign\/sign$/, true, async (req, v) => {
        const body = await readJson(req);
        const known = (v.flow.esignDocuments || []).map((d) => d.id);
        const ids = body.documents || [];
        if (!String(body.fullName || '').trim()) throw new HttpError(400, 'esign.missing-name', 'fullName is required');
        if (ids.length === 0 || !ids.every((id) => known.includes(id))) throw new HttpError(400, 'esign.unknown-document');
        inputLocked(v, 'electronic-signature', null);
        state.setInput(v, { type: 'electronic-signature', index: null, status: 'done', data: { documents: ids, fullName: body.fullName } });
        return { signed: ids };
    }],
];

function send(res, status, body) {
    if (body && body.raw) {
        res.writeHead(status, { 'Content-Type': body.type, 'Content-Length': body.raw.length });
        res.end(body.raw);
        return;
    }
    const text = JSON.stringify(body);
    res.writeHead(status, { 'Content-Type': 'application/json', 'Content-Length': Buffer.byteLength(text) });
    res.end(text);
}

async function handle(req, res) {
    const url = new URL(req.url, 'https://x');
    const route = routes.find(([method, pattern]) => method === req.method && pattern.test(url.pathname));
    try {
        if (!route) throw new HttpError(404, 'request.unknown-path', `No ${req.method} ${url.pathname}`);
        const [, pattern, needsToken, handler] = route;
        let verification = null;
        if (needsToken) {
            const auth = /^Bearer (.+)$/.exec(req.headers.authorization || '');
            verification = state.verificationByToken(auth && auth[1]);
            if (!verification) throw new HttpError(403, 'auth.invalid-token', 'A valid token is required');
            const own = /^\/v1\/verifications\/([^/]+)/.exec(url.pathname);
            if (own && own[1] !== verification.id) throw new HttpError(403, 'auth.other-verification', 'The token is for another verification');
        }
        const result = await handler(req, verification, pattern.exec(url.pathname).slice(1));
        send(res, 200, result);
    } catch (e) {
        if (!(e instanceof HttpError)) console.error(e);
        send(res, e.status || 500, { code: e.code || 'server.error', message: e.message });
    } finally {
        console.log(`${new Date().toISOString()} ${req.method} ${req.url} ${res.statusCode}`);
    }
}

const api = https.createServer(tls, handle);
const socketServer = https.createServer(tls);
const io = new Server(socketServer, { path: '/ws/socket.io', cors: { origin: '*' } });
require('./socket')(io, state);

const host = process.env.STUB_SERVER_HOST || '127.0.0.1';
api.listen(443, host, () => socketServer.listen(843, host, () => console.log('stub server listening on 443 and 843')));
